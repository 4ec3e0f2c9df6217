/*
 * Shows learning-objective phrases as pages of a pager, one page per group, under a tab row, and
 * lets the user pick one phrase as their target. initContent loads groups and phrases, attaches
 * each phrase to its group, and fills two snapshot lists: groupNames for the tabs and groupItems
 * for the pages. The tab row and the pager share targetStore for the current index and scroll
 * progress. Tapping a row opens a confirm dialog, which sends the target request and then asks
 * MainActivity to refresh.
 */
package com.lt.dygzs.common._work.target

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import clock.nowMillis
import com.lt.dygzs.common._work.home.MainActivity
import com.lt.dygzs.common.base.activity.BaseComposeActivity
import com.lt.dygzs.common.model.GroupsAndPhrasesBean
import com.lt.dygzs.common.model.LearningObjectivesBean2
import com.lt.dygzs.common.model.LearningObjectivesGroupBean3
import coroutine.launchTask
import dialog.AppDialog
import ext.awaitData
import ext.pxToDp
import images.VipImages
import net.api
import pager.ComposePager
import pager.VipStrings
import space.HorizontalSpace
import space.VerticalSpace
import stack.ActivityStack
import tab.ProgressTabRow
import tabstyle.TabDefaults
import theme.mainTextColor
import theme.separatorColor
import util.SafeCall
import util.ScreenInfo
import util.showConfirmDialog
import util.showToast
import widget.DividerLine
import widget.TitleBar

/**
 * 更多目标页面
 */
class MoreTargetA : BaseComposeActivity() {

    // 分页状态，提供当前页索引和滑动进度
    private val targetStore = VipStrings()

    // 用于缓存每个分组的目标项
    private val groupItems = mutableStateListOf<LearningObjectivesGroupBean3>()

    // 分组名称，用于标签栏
    private val groupNames = mutableStateListOf<String>()

    /**
     * 弹窗确认后设置目标
     */
    private fun promptSetTarget(id: Int?) {
        // A null id returns at once, so no dialog is shown.
        if (id == null) return
        // The dialog callback supplies the dialog itself, and the request is made only from this
        // confirm path.
        showConfirmDialog("要设置此目标吗?", showCancel = true) { onTargetConfirmed(id, it) }
    }

    private fun onTargetConfirmed(targetId: Int?, dialog: AppDialog) {
        // The request runs in a coroutine tied to this activity. The toast and the MainActivity
        // refresh come after awaitData, so they run only once it has returned.
        launchTask(this) {
            // 将选中的词组设为目标
            api().phrase_setTargetWithPhrase(targetId).awaitData()
            showToast("设置目标成功")

            // 通知 MainActivity 刷新
            val mainActivity = ActivityStack.findActivity(MainActivity::class) as MainActivity?
            mainActivity?.refreshWords()
        }
    }

    @Composable
    fun Item(
        item: LearningObjectivesBean2,
        index: Int,
        total: Int,
    ) {
        // The interaction source is remembered so the same instance survives recomposition, and it
        // is passed with the current indication so the tap shows the theme's ripple.
        val interactionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current
        // 上一次点击的时间，用于防止重复点击
        var lastClickTime by remember { mutableStateOf(0L) }
        // clickable is applied before padding, so the whole row is tappable, including the 20dp
        // start padding.
        Column(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = true,
                    onClickLabel = null,
                    role = null,
                    onClick = {
                        val currentTimeMillis = nowMillis()
                        if (currentTimeMillis - 500 >= lastClickTime) {
                            // Taps are debounced against lastClickTime, which starts at 0, so the
                            // first tap always passes. For example, a tap accepted at 1000 ms
                            // blocks a tap at 1300 (1300-500=800 < 1000), and a tap at 1500 is
                            // accepted (1000 >= 1000).
                            SafeCall.wrap {
                                promptSetTarget(item.id)
                            }
                            // Only accepted taps update the timestamp, so the 500 ms window is
                            // measured from the last tap that opened a dialog.
                            lastClickTime = currentTimeMillis
                        }
                    }
                )
                .padding(start = 20.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            VerticalSpace(14)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the name take the remaining width, which pushes the icon and the
                // trailing 10dp space to the row's end.
                Text(
                    text = item.name ?: "",
                    color = mainTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f)
                )
                Image(
                    painter = VipImages.itemIcon(),
                    modifier = Modifier
                        .size(22.dp),
                    contentDescription = ""
                )
                HorizontalSpace(10)
            }
            VerticalSpace(13)
            // Dividers go only between rows. With total 3, indexes 0 and 1 draw one and index 2
            // does not.
            if (index < total - 1) {
                DividerLine()
            }
        }
    }

    /**
     * The progress flow is remembered once and collected with 0f as its initial value, so the tab
     * indicator can follow a swipe between pages.
     */
    @Composable
    override fun ColumnScope.ComposeContent() {
        // 获取分页滑动进度
        val progress by remember { targetStore.progressFlow() }.collectAsState(0f)

        // 标题栏
        TitleBar("更多目标")
        // The tabs read the same groupNames and index that the pager uses. Selecting a tab calls
        // setCurrentIndex on the shared targetStore.
        ProgressTabRow(
            groupNames,
            progress,
            targetStore.currentIndex(),
            16.sp,
            16.sp,
            mainTextColor,
            mainTextColor,
            { targetStore.setCurrentIndex(it) },
            TabDefaults.style(),
            Modifier
                .fillMaxWidth()
                .height(55.dp),
            20.dp
        )
        // 灰色分割区域
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(separatorColor)
        )
        // 分页显示每个分组的目标项
        ComposePager(
            groupItems.size,
            Modifier.fillMaxSize(),
            targetStore
        ) {
            // 列表
            LazyColumn(contentPadding = PaddingValues(bottom = pxToDp(ScreenInfo.bottomInset()))) {
                // The pager's page index selects the group. The page count passed to it is
                // groupItems.size.
                val items = groupItems[index].list
                itemsIndexed(items) { itemIndex, item ->
                    Item(
                        item = item,
                        index = itemIndex,
                        total = items.size,
                    )
                }
            }
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // The base setup runs first, and the data load then starts in a coroutine tied to this
        // activity.
        super.initContent(savedInstanceState)
        // 数据加载
        launchTask(this) {
            // 获取分组和词组信息
            val groupAndPhrasesBean: GroupsAndPhrasesBean = api().phrase_getGroupsAndPhrases().awaitData()

            // 根据分组 id 将对应的目标项分配到分组中
            val phrasesGroupedById = groupAndPhrasesBean.phrases.groupBy { it.learningObjectivesGroupId }

            // 将分组 ID 和目标项关联，生成新的 LearningObjectivesGroupBean3 数据类
            val result = groupAndPhrasesBean.groups.map { group ->
                LearningObjectivesGroupBean3(
                    group.name,
                    group.id,
                    phrasesGroupedById[group.id] ?: emptyList() // 若没有对应的目标项，则使用空列表
                )
            }

            // 过滤掉 list 为空的项
            val filteredResult = result.filter { it.list.isNotEmpty() }

            // 更新数据
            groupNames.clear()
            // Take groups A (id 1) and B (id 2), with phrases whose group ids are 1, 1 and 3. A
            // gets two items, B is filtered out as empty, and the id-3 phrase is dropped because
            // no group claims it. Null names become "" so every tab gets a label.
            groupNames.addAll(filteredResult.map { it.name ?: "" })

            // Both lists are cleared before refilling, so a repeated load replaces the old
            // contents instead of appending to them.
            groupItems.clear()
            // groupItems is filled from the same filteredResult, in the same order, as groupNames,
            // so tab i and page i describe the same group.
            groupItems.addAll(filteredResult)
        }
    }

}
