/*
 * Gives TV fragments a view binding that exists only between onCreateView and onDestroyView, and
 * turns raw key events into calls to overridable per-key hooks. handleKeyEvent maps each KeyEvent
 * to a PaperKey, drops select and back presses repeated within one second, then dispatches to the
 * matching hook. Subclasses supply createBinding and override only the hooks they need, and the
 * selection helpers track which child view is highlighted.
 */
package io.zalvaro.android.television.ui.base

import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import io.zalvaro.android.core.utils.PaperKey
import io.zalvaro.android.core.utils.getPaperKey

abstract class BaseFragment<T : ViewBinding> : Fragment() {

    /**
     * Holds the binding only while the view exists; it is cleared in onDestroyView so the fragment
     * keeps no reference to a destroyed view hierarchy.
     */
    private var _binding: T? = null
    private val childClass = javaClass.simpleName
    /**
     * Throws when read before onCreateView or after onDestroyView, naming the subclass in the
     * message.
     */
    protected val binding: T
        get() = _binding ?: throw IllegalStateException("Binding $childClass is null")

    abstract fun createBinding(inflater: LayoutInflater): T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = createBinding(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    open fun onKeySelectClicked() {}
    open fun onKeyBackClicked() {}
    open fun onKeyDeleteClicked() {}
    open fun onKeyLeftClicked() {}
    open fun onKeyRightClicked() {}
    open fun onKeyDownClicked() {}
    open fun onKeyUpClicked() {}

    /**
     * Shared by select and back, so a back press that follows a select within the window is also
     * dropped.
     */
    var lastClickedTime = 0L
    /**
     * Returns false for a throttled press, null for a key with no hook, and true once a hook ran.
     * Example: a press accepted at 5000 ms and the next at 5600 ms give 600 < 1000, so false; the
     * timestamp is not moved, so the window counts from the last accepted press.
     */
    fun handleKeyEvent(event: KeyEvent): Boolean? {
        val paperKey = getPaperKey(event.keyCode)

        when (paperKey) {
            // Select and back presses are ignored if they come within a second of the previous one
            PaperKey.SELECT, PaperKey.BACK -> {
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastClickedTime < 1000) {
                    return false
                }
                lastClickedTime = SystemClock.elapsedRealtime()
            }

            else -> {}
        }

        return handlePaperKeyEvent(paperKey)
    }

    private fun handlePaperKeyEvent(key: PaperKey): Boolean? {
        when (key) {
            PaperKey.SELECT -> {
                onKeySelectClicked()
            }

            PaperKey.BACK -> {
                onKeyBackClicked()
            }

            PaperKey.UP -> {
                onKeyUpClicked()
            }

            PaperKey.DOWN -> {
                onKeyDownClicked()
            }

            PaperKey.RIGHT -> {
                onKeyRightClicked()
            }

            PaperKey.LEFT -> {
                onKeyLeftClicked()
            }

            else -> {
                return null
            }
        }
        return true
    }

    /**
     * Checks only direct children, not deeper descendants; an empty group yields true.
     */
    fun isNoSelectedViews(viewGroup: ViewGroup): Boolean {
        viewGroup.children.forEach {
            if (it.isSelected == true) {
                return false
            }
        }
        return true
    }

    fun unselectAllViews(viewGroup: ViewGroup) {
        viewGroup.children.forEach {
            if (it.isSelected == true) {
                it.isSelected = false
            }
        }
    }

    /**
     * JvmName keeps these extensions from clashing with the member functions above, which compile
     * to the same JVM signature.
     */
    @JvmName("isNoSelectedViewsOf") fun ViewGroup.isNoSelectedViews() = isNoSelectedViews(this)
    @JvmName("unselectAllViewsOf") fun ViewGroup.unselectAllViews() = unselectAllViews(this)
}
