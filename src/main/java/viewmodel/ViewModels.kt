package viewmodel

import com.lt.dygzs.common.base.active.BaseComposeActivity

/** The page's view model of type [VM], made on first use and destroyed with the page */
inline fun <reified VM : BaseViewModel> BaseComposeActivity.viewModels(): Lazy<VM> = lazy {
    // Made only on first access of the lazy value.
    val viewModel = VM::class.newViewModel() as VM
    // Destroyed with the page's cleanup actions, so it never outlives the page.
    getCleanupActions().add { viewModel.destroy() }
    viewModel
}
