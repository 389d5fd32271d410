// Stand-in for the in_app_purchase plug-in's pigeon result callback ((Result<T>) -> Unit); a success is also its TaskSource answer.
package purchases

import completion.TaskSource

interface ResultCallback : TaskSource {
    fun invoke(result: Result<Any?>)

    override fun success(result: Any?) = invoke(Result.success(result))
}
