/*
 * Wraps each observer so that a value reaches it at most once, even when LiveData dispatches the
 * value again: observe records wrappers per owner, setValue and postValue mark every recorded
 * wrapper pending before handing the value on, and each wrapper clears its flag as it forwards.
 */
package com.dalnotor.library.core.platform.liveData

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that delivers each value only once to every observer registered at the time it was set.
 */
class SingleLiveEvent<T> : MediatorLiveData<T>() {
    /**
     * Holds the wrappers of each owner. A wrapper added after a value was set starts with its flag
     * clear, so it does not receive that value when it attaches.
     */
    private val observers = ConcurrentHashMap<LifecycleOwner, MutableSet<ObserverWrapper<T>>>()

    @Suppress("UNCHECKED_CAST")
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Each call makes a new wrapper, so one observer passed twice is held twice and notified
        // twice.
        val wrapper = ObserverWrapper(observer)
        observers[owner]?.add(wrapper)
            ?: run {
                observers[owner] = Collections.newSetFromMap(ConcurrentHashMap<ObserverWrapper<T>, Boolean>()).apply {
                    add(wrapper)
                }
            }
        super.observe(owner, wrapper)
    }

    override fun postValue(value: T) {
        // The flags are raised on the calling thread, before the posted value reaches the main
        // thread.
        observers.entries.forEach { it.value.forEach { wrapper -> wrapper.pending.set(true) } }
        super.postValue(value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun removeObserver(observer: Observer<in T>) {
        observers.entries.forEach {
            // A caller's observer is found through its wrapper, which is what LiveData holds. An
            // owner's entry is dropped once its set becomes empty.
            val wrappers = it.value.filter { wrapper -> wrapper == observer || wrapper.observer == observer }
            wrappers.forEach { wrapper -> super.removeObserver(wrapper) }
            if (it.value.removeAll(wrappers) && it.value.isEmpty())
                observers.remove(it.key)
        }
        super.removeObserver(observer)
    }

    override fun removeObservers(owner: LifecycleOwner) {
        observers.remove(owner)
        super.removeObservers(owner)
    }

    @MainThread
    override fun setValue(value: T) {
        observers.entries.forEach { it.value.forEach { wrapper -> wrapper.pending.set(true) } }
        super.setValue(value)
    }

    private class ObserverWrapper<T>(val observer: Observer<in T>) : Observer<T> {
        val pending = AtomicBoolean(false)

        override fun onChanged(t: T?) {
            // Clearing the flag drops repeat dispatches. After value A is delivered, stopping and
            // restarting the owner replays A with the flag false, so the caller's observer sees
            // nothing.
            if (pending.compareAndSet(true, false))
                observer.onChanged(t)
        }
    }
}
