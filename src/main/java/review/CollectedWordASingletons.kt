package review

import androidx.compose.ui.Modifier
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import app.compose.theme.getPrimaryAccent as getPrimaryAccentDark
import app.i18n.Painters
import app.refresh.RefreshLayoutState
import ui.compose.content

// CollectedWordA 中不捕获外部状态的 composable lambda，缓存为单例
internal object CollectedWordASingletons {
    // 刷新布局的内容
    val refreshLayoutLambda: @Composable RefreshLayoutState.() -> Unit = {
        content(this)
    }

    // 朗读图标
    val audioIconLambda: @Composable () -> Unit = {
        Image(
            painter = Painters.getIconAudio(),
            contentDescription = "audio",
            modifier = Modifier.size(28.dp),
            colorFilter = ColorFilter.tint(getPrimaryAccentDark()),
        )
    }
}
