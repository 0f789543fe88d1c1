package editor

import android.app.Activity

/** The editor's waiting state; progress itself is shown by the activity's overlay. */
class LoadingDialog(val activity: Activity)
