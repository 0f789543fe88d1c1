// Stand-in for ML Kit's selfie segmenter options (not served by a registry here).
package com.google.mlkit.vision.segmentation.selfie

class SelfieSegmenterOptions private constructor(val detectorMode: Int) {
    class Builder {
        private var detectorMode = 1

        fun setDetectorMode(mode: Int) = apply { detectorMode = mode }

        fun build() = SelfieSegmenterOptions(detectorMode)
    }
}
