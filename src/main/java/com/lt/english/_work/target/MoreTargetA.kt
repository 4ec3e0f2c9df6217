/*
 * Shows phrase targets grouped by learning objective group, one page per group, and lets the user
 * pick a phrase as their target. init loads groups and phrases in a coroutine, attaches each
 * phrase to its group, drops groups with no phrases, and refills the titles and groupList state
 * lists. ContentCompose draws a title row and a paged body that share listState, so both follow
 * the same position. Each page lists its group's phrases through Item, and a tap leads to
 * setTargetWithPhrase, which sends the request and then calls refreshTarget on MainActivity.
 */
package com.lt.english._work.target

import S.S_2
import U1.___3
import a1.E_2
import a1.L1_2
import a1.f__2
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lt.english.R
import com.lt.english._work.home.MainActivity
import com.lt.english.base.BaseComposeActivity
import com.lt.english.model.LearningObjectivesBean
import com.lt.english.model.LearningObjectivesGroupBean2
import f1.n_2
import nO.J_2
import tO.W__2

class MoreTargetA : BaseComposeActivity() {

    /**
     * Used by both the title row and the paged body, so the selected title and the shown page
     * follow one shared position.
     */
    private val listState = J_2()
    /**
     * Kept index-aligned with titles: both are filled from the same groups2 list, so titles[i]
     * names groupList[i].
     */
    private val groupList = mutableStateListOf<LearningObjectivesGroupBean2>()
    private val titles = mutableStateListOf<String>() // 添加标题列表


    override fun init(intent: Bundle?) {
        super.init(intent)
        launchScope {
            val phraseList1 = n_2.Z(W__2.z().phrase_getGroupsAndPhrases())
            // Maps each group id to its phrases. For example, with groups 1 and 2 and phrases
            // tagged [1, 1], group 2 gets an empty list and is filtered out below.
            val groups = phraseList1.phrases.groupBy { it.learningObjectivesGroupId }

            val groups2 = phraseList1.groups.map {
                LearningObjectivesGroupBean2(
                    it.name,
                    it.id,
                    groups[it.id] ?: emptyList()
                )
            }.filter { it.list.isNotEmpty() }
            // Clearing before adding replaces the contents, so a repeated load does not duplicate
            // entries; a null name becomes "" to keep the two lists aligned.
            titles.clear()
            titles.addAll(groups2.map { it.name ?: "" })
            groupList.clear()
            groupList.addAll(groups2)


        }


    }


    @Composable
    override fun S_2.ContentCompose() {
        // remember keeps the same flow across recompositions so collection is not restarted, and
        // the offset reads 0f until the flow first emits.
        val pageOffset by remember { listState.___6() }.collectAsState(0f)
        k1.W_2.___6(this@MoreTargetA, "更多目标")
        V0.c_2.___6(
            titles,
            pageOffset,
            listState.z(),
            16.sp,
            16.sp,
            q1.x_2.z(),
            q1.x_2.z(),
            { listState.C(it) },
            J1.x_2.___6.___6(),
            Modifier.fillMaxWidth().height(55.dp),
            20.dp
        )
        Spacer(Modifier.fillMaxWidth().height(10.dp).background(q1.x_2.X()))
        // The page count is groupList.size, which stays zero until the load in init completes.
        nO.G_2.___6(groupList.size, Modifier.fillMaxSize(), listState) {
            LazyColumn {
                // The list size is passed to Item so each row can tell whether it is the last one.
                val list = groupList[___6()].list
                itemsIndexed(list) { index, bean ->
                    Item(bean, index, list.size)
                }
            }
        }
    }

    private fun setTargetWithPhrase(cbid: Int?) {
        // A null id does nothing; otherwise the request runs only inside the callback passed to
        // E_2.X along with the prompt.
        cbid?.let { id ->
            E_2.X(this, "要设置此目标吗?") {
                launchScope {
                    // If this call throws, the success message and the refresh below are skipped.
                    n_2.Z(W__2.z().phrase_setTargetWithPhrase(id))
                    f__2.z("设置目标成功")
                    // The safe call skips the refresh when the lookup returns null.
                    ___3.___6.b(MainActivity::class.java)?.refreshTarget()
                }
            }
        }
    }

    @Composable
    fun Item(item: LearningObjectivesBean, index: Int, allSize: Int) {
        // Clicks within 500 ms of the last handled one are ignored
        val interactionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current
        // Starts at 0, so the first click always passes. Example: a click at 1000 ms is handled,
        // one at 1300 ms fails 800 >= 1000 and is ignored, and one at 1500 ms passes 1000 >= 1000.
        val lastClickTime = remember { mutableStateOf(0L) }

        Column(
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = true,
                onClickLabel = null,
                role = null
            ) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - 500 >= lastClickTime.value) {
                    try {
                        setTargetWithPhrase(item.id)
                    } catch (e: Throwable) {
                        // The error is logged; it is rethrown only when E1.___3.z() is true, and
                        // in that case lastClickTime is not updated.
                        L1_2.n(e)
                        if (E1.___3.z()) {
                            throw e
                        }
                    }
                    lastClickTime.value = currentTime
                }
            }.padding(start = 20.dp).fillMaxWidth()
        ) {
            C0.___3.x(14)
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    item.name ?: "",
                    modifier = Modifier.weight(1f),
                    color = q1.x_2.z(),
                    fontSize = 14.sp,
                    fontWeight = v_.I__2.x.___6()
                )
                Image(
                    painterResource(R.drawable.ic_rightuo),
                    "",
                    modifier = Modifier.size(22.dp)
                )
                C0.___3.___6(10)
            }
            C0.___3.x(13)
            // Only the last row skips this call; with allSize 3, indices 0 and 1 make it.
            if (index < allSize - 1) {
                k1.G_2.___6()
            }
        }

    }
}
