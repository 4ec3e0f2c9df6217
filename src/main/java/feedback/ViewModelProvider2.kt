package feedback

import com.lt.dygzs.common.base.active.BaseComposeActivity
import kotlin.reflect.KClass
import viewmodel.newViewModel

/**
 * ViewModel 提供者
 *
 * 为 BaseComposeActivity 创建 ViewModel 实例
 * 传入工厂则调用工厂创建，工厂为空或返回空时调用 Reflect.createInstance 创建
 *
 * @param viewModelProvider ViewModel 工厂，可为空
 * @param activity Activity 实例，用于注册 ViewModel 销毁回调
 */
class ViewModelProvider2(
    private val viewModelProvider: ((KClass<FeedbackViewModel>) -> FeedbackViewModel?)?,
    private val activity: BaseComposeActivity
) : () -> FeedbackViewModel {
    override fun invoke(): FeedbackViewModel {
        val kClass = FeedbackViewModel::class
        // The factory is tried first. If it is null or returns null, the view model is built by
        // reflection.
        val viewModel = viewModelProvider?.invoke(kClass) ?: kClass.newViewModel() as FeedbackViewModel
        // A clean-up callback is registered for every instance created, so the view model is torn
        // down with the activity.
        activity.getCleanupActions().add(ClearCallbackAction(viewModel))
        return viewModel
    }
}
