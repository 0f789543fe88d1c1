package app.textsticker

import app.core.ErrorMapper
import common.arch.res.StringPack

/** The label of an error; no error, no label. */
class ErrorLabelMapper : (Exception?) -> StringPack? {
    override fun invoke(exception: Exception?): StringPack? = exception?.let(ErrorMapper::map)
}
