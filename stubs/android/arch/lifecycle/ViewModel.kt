// Stand-ins for the Android architecture ViewModel and MutableLiveData, whose artifacts are not
// served: a value holder that tells its observers of each new value on the main thread.
package android.arch.lifecycle

abstract class ViewModel {
    protected open fun onCleared() {
    }
}

fun interface Observer<T> {
    fun onChanged(value: T?)
}

class MutableLiveData<T> {
    private val observers = mutableListOf<Observer<T>>()

    /**
     * Unlike LiveData, no main-thread check here.
     */
    var value: T? = null
        set(newValue) {
            field = newValue
            observers.toList().forEach { it.onChanged(newValue) }
        }

    fun observeForever(observer: Observer<T>) {
        observers.add(observer)
        if (value != null) observer.onChanged(value)
    }

    fun removeObserver(observer: Observer<T>) {
        observers.remove(observer)
    }
}
