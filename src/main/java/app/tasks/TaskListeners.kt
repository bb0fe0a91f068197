package app.tasks

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

/** The task listeners of Play services' Tasks, under the names the app's callbacks use. */
typealias SuccessListener<T> = OnSuccessListener<T>
typealias FailureListener = OnFailureListener
typealias CancelListener = OnCanceledListener
typealias CancelCallback = OnCanceledListener
