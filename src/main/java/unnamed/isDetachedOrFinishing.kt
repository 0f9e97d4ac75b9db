package unnamed

import androidx.fragment.app.Fragment

/** True once the fragment is no longer added, or its activity is finishing or gone. */
val Fragment.isDetachedOrFinishing: Boolean
    get() = !isAdded || isDetached || activity?.isFinishing != false
