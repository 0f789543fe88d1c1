package app.model

/** Where a model file comes from. */
enum class ModelSource { BUNDLED, DOWNLOADED }
