/*
 * Adapts a ready ActiveView into a NavEntry under the given route; rendering just shows that
 * view's content filling all available space. The RenderScope passed to render is not used.
 */
package app.nav

import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import app.navigation.NavEntry
import app.render.RenderScope
import app.view.ActiveView
import com.lt.dygzs.common.base.active.ActiveViewContent

/**
 * 把一个已构建好的 [ActiveView] 适配为导航内容 [NavEntry]。
 * 纯粹作为导航框架与上层视图体系之间的桥接，不含业务语义。
 */
class NavContent(
    override val route: String,
    private val view: ActiveView,
) : NavEntry {
    @Composable
    override fun render(scope: RenderScope) {
        view.ActiveViewContent(Modifier.fillMaxSize())
    }
}
