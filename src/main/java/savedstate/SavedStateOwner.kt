package savedstate

import androidx.lifecycle.LifecycleOwner

/** A lifecycle owner whose state is kept by a [SavedStateController]. */
interface SavedStateOwner : LifecycleOwner
