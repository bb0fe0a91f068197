package tasks

/** Play services' task completion listener, task and task source, under the names their callers use. */
typealias CompletionListener = com.google.android.gms.tasks.OnCompleteListener<Any?>

typealias TaskResult = com.google.android.gms.tasks.Task<Any?>

typealias TaskSource = com.google.android.gms.tasks.TaskCompletionSource<Any?>
