package tasks

/** Gives the results of [tasks], in their order, once they have all succeeded. */
class ListResultContinuation : TaskContinuation {
    @JvmField
    var tasks: List<Task>? = null

    override fun then(task: Task): Any? {
        task.getResult()
        return tasks.orEmpty().map { it.getResult() }
    }
}
