/*
 * Checks how PrepareViewModel builds a PrepareTextConfig from its LiveData. Null values fall back
 * to empty text, the first default color and font, and OUTLINE_SHADOW. reset() clears the busy
 * flag and the text settings but keeps the font that was chosen.
 */
package app.textsticker

import app.picker.DefaultColors
import app.picker.DefaultFonts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrepareViewModelTest {
    /**
     * The dependency comes from the global Koin context, which GlobalContext.get() requires to be
     * started before the test class is built.
     */
    private val viewModel = PrepareViewModel(GlobalContext.get().get())

    @Test
    fun textConfigFallsBackToTheDefaultsForMissingValues() {
        viewModel.getTextLiveData().value = null
        viewModel.getTextColorLiveData().value = null
        viewModel.getFontLiveData().value = null
        viewModel.getDisplayTypeLiveData().value = null

        assertEquals(
            PrepareTextConfig("", DefaultColors.all().first(), DefaultFonts.all().first(), TextDisplayType.OUTLINE_SHADOW),
            viewModel.buildTextConfig()
        )
    }

    @Test
    fun resetClosesTheTextEditorAndKeepsTheFont() {
        viewModel.markBusy()
        viewModel.getTextLiveData().value = "Hi"
        viewModel.getFontLiveData().value = DefaultFonts.all().last()
        viewModel.getDisplayTypeLiveData().value = TextDisplayType.NORMAL
        // After reset only the font survives: the text goes back to empty and the display type
        // back to OUTLINE_SHADOW.
        viewModel.reset()

        assertFalse(viewModel.isBusy())
        assertEquals(PrepareTextConfig("", DefaultColors.all().first(), DefaultFonts.all().last(), TextDisplayType.OUTLINE_SHADOW), viewModel.buildTextConfig())
    }
}
