package feedback

import viewmodel.BaseViewModel

/**
 * 清理回调操作
 *
 * 用于在 Activity 销毁时清理 ViewModel
 * 调用 ViewModel 的 popDestroy() 方法进行清理
 *
 * @param viewModel ViewModel 实例
 */
class ClearCallbackAction(private val viewModel: BaseViewModel) : () -> Unit {
    override fun invoke() {
        // popDestroy runs when the owning activity is destroyed.
        viewModel.destroy()
    }
}
