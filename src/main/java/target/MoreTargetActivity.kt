/*
 * Shows learning objectives as pages in a pager with a tab row above, loaded once when the screen
 * is created. dispatchCreate fetches groups and phrases, matches phrases to groups by group id,
 * drops groups with no phrases, and fills two state lists: one of names for the tabs and one of
 * groups for the pages. renderContent reads both lists, so tab i and page i describe the same
 * group. Tapping a row passes a 500 ms click filter and ActionGuard before opening a confirmation
 * dialog. Its OK button sends the request, shows a toast and asks MainActivity to refresh its home
 * view if that activity is on the stack.
 */
package target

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
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.net.ApiClient

import app.compose.theme.getHighlightColor
import app.compose.theme.getHintColor
import app.i18n.Painters
import app.retry.requestData
import app.stack.ComposeActivityStack
import app.studyview.MainActivity
import app.ui.lambda.PagerTabs

import com.lt.compose_views.compose_pager.ComposePager
import com.lt.compose_views.compose_pager.ComposePagerState
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.model.LearningObjectivesBean2
import com.lt.dygzs.common.model.LearningObjectivesGroupBean3
import com.lt.dygzs.common.utils.ActionGuard
import com.lt.dygzs.common.utils.StatusBarUtil
import com.lt.dygzs.common.utils.ToastUtils
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import com.lt.dygzs.common.utils.showTipsDialog

import ui.compose.HeightSpacer
import ui.compose.WidthSpacer

import app.time.Clock

import ui.compose.Line
import ui.compose.TitleView

class MoreTargetActivity : BaseComposeActivity() {

    /**
     * Shared by the tabs and the pager. Tab clicks set its page index and the tabs read the
     * current index from it, so the two stay in step.
     */
    private val pagerState = ComposePagerState()
    /**
     * Page i shows groupList[i]. dispatchCreate keeps this list the same length and order as
     * groupNames.
     */
    private val groupList = mutableStateListOf<LearningObjectivesGroupBean3>()
    private val groupNames = mutableStateListOf<String>()

    /**
     * Draws one tappable objective row. size is the row count of its page and is used only to
     * leave the divider off the last row: with size 3, only rows 0 and 1 get a line.
     */
    @Composable
    fun showItem(item: LearningObjectivesBean2, index: Int, size: Int) {
        val interactionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current
        // Time of the last accepted click, kept for each row across recompositions. Starting at 0
        // lets the first tap through.
        val lastClickTime = remember { mutableStateOf(0L) }
        Column(modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = true,
            ) {
                // ignore clicks within 500 ms of the previous accepted one
                val currentClickTime = Clock.currentTimeMillis()
                // For example, with taps at 1000 and 1300 ms, the second gives 300 < 500 and is
                // dropped without updating the time. A tap at 1550 is then accepted, since 550 ms
                // have passed since 1000.
                if (currentClickTime - lastClickTime.value >= 500) {
                    ActionGuard.guard { showSetTargetDialog(item.id) }
                    lastClickTime.value = currentClickTime
                }
            }
            .padding(start = 20.dp)
            .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                HeightSpacer(14)
                Row(modifier = Modifier
                    .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Text(
                            modifier = Modifier.weight(1f),
                            text = item.name ?: "",
                            color = getHighlightColor(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Image(
                            painter = Painters.getArrowRight(),
                            contentDescription = "",
                            modifier = Modifier.size(22.dp))
                        WidthSpacer(10)
                    }
                )
                HeightSpacer(13)
                if (index < size - 1) {
                    Line()
                }
            }
        )
    }

    @Composable
    override fun ColumnScope.renderContent() {
        TitleView("更多目标")
        PagerTabs.show(
            tabs = groupNames,
            selectedIndex = pagerState.getCurrSelectIndex(),
            tabFontSize = 16.sp,
            selectColor = getHighlightColor(),
            unSelectColor = getHighlightColor(),
            onTabClick = { pagerState.setPageIndex(it) },
            modifier = Modifier
                .fillMaxWidth()
                .height(55.dp),
            tabMargin = 20.dp
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(getHintColor())

        )
        // One page per group. The page lambda's index is the page position, while the inner
        // itemsIndexed index shadows it and is the row position.
        ComposePager(
            groupList.size,
            Modifier.fillMaxSize(),
            pagerState
        ) {
            val listItem = groupList[index].list
            // Padding by the navigation bar insets keeps the last rows from sitting under the
            // system bar.
            LazyColumn(
                contentPadding = WindowInsets.navigationBars.asPaddingValues(),
                content = {
                    itemsIndexed(listItem) { index, item ->
                        showItem(item, index, listItem.size)
                    }
                }
            )
        }
    }

    private fun showSetTargetDialog(id: Int?) {
        // Rows whose id is null do nothing when tapped.
        id ?: return
        showTipsDialog(
            content = "要设置此目标吗?",
            okListener = {
                it.dismiss()
                launchInScope {
                    // The toast and the refresh run only after requestData returns, so they are
                    // skipped if it throws. The dialog has already been dismissed before the
                    // request starts.
                    ApiClient.api.followUser(id).requestData()
                    ToastUtils.showToast("设置目标成功")
                    (ComposeActivityStack.findActivity(MainActivity::class) as? MainActivity)?.refreshHome()
                }
            }
        )
    }

    override fun dispatchCreate() {
        super.dispatchCreate()
        launchInScope {
            // Runs once for each creation, and the screen stays empty until it returns.
            val response = ApiClient.api.getFollowCount().requestData()

            // Maps each group id to its phrases. A group with no entry gets an empty list and is
            // then filtered out, so no tab opens an empty page.
            val phraseByGroupId = response.phrases.groupBy { it.learningObjectivesGroupId }
            val newDataList = response.groups
                .map {
                    LearningObjectivesGroupBean3(
                        it.name,
                        it.id,
                        phraseByGroupId[it.id] ?: emptyList()
                    )
                }
                .filter { it.list.isNotEmpty() }

            // Both lists are cleared and refilled together so that tab and page indices keep
            // matching. A null group name becomes an empty tab title.
            groupNames.clear()
            groupNames.addAll(newDataList.map { it.name ?: "" })
            groupList.clear()
            groupList.addAll(newDataList)
        }
    }
}
