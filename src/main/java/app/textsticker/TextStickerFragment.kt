/*
 * Runs a sticker editor screen where the user places cropped images and styled text onto a canvas,
 * then saves that canvas as a sticker file. Images can come from the camera or the gallery, and
 * their background can optionally be removed. An image URI is copied into the cache and sent
 * through a UCrop activity. The crop output is copied again and decoded, and if removal was
 * requested it passes through ForegroundMaskProcessor before photoEditor.addImage receives it.
 * Text-entry state (busy flag, text, font, color, display type) lives in PrepareViewModel LiveData
 * and is mirrored into the input views and the font and color lists. Saving renders the editor
 * view to a 512 by 512 WebP under a size budget, hands the file to the ViewModel and navigates
 * back, with an interstitial ad gated by a shared counter.
 */
package app.textsticker

import ads.showInterstitial
import ads.showLoading
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.drawToBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.R
import base.BackHandler
import app.ui.base.BaseFragment
import app.ui.base.StickerEventListener
import ui.binding.ToolbarEditorBinding
import com.google.android.material.appbar.AppBarLayout
import com.yalantis.ucrop.UCrop
import config.AppPrefKeys
import editor.LoadingDialog
import editor.PhotoEditor
import editor.TextConfigUtils
import extensions.decodeBitmap
import extensions.hideKeyboard
import extensions.showKeyboardFor
import feedback.HapticFeedback
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import livedata.bindTo
import logging.AppLogger
import navigation.navigateBack
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.picker.DataColor
import app.picker.ColorItem
import app.picker.DataFont
import app.picker.FontItem
import app.picker.DefaultColors
import app.picker.DefaultFonts
import app.textsticker.WelcomeMakerDialog.Launcher
import prefs.BindingItem
import prefs.LongBindingItem
import recycler.adapterOf
import recycler.setupWith
import sections.SectionAdapter
import sections.SectionItem
import settings.SettingsRepository
import sticker.core.App
import app.ui.bindTwoWay
import app.ui.bindVisibleFade
import app.ui.disable
import app.ui.enable
import app.ui.enableEffect
import app.ui.enableEffects
import app.util.ValueUtils.randomString
import app.util.dpToPxFloat
import app.util.dpToPxRounded
import app.util.getContextColor
import app.util.setLightStatusBars
import app.util.setStatusBarColor
import app.util.showFragmentDialog
import app.util.showToast

/**
 * The fragment takes ViewModel events through handleEvent and handles the back button itself
 * through onBackPressed.
 */
class TextStickerFragment : BaseFragment<ToolbarEditorBinding>(), StickerEventListener, BackHandler {

    private val editorViewModel: PrepareViewModel by viewModel()
    private val settingsRepository: SettingsRepository by inject()
    private val haptics: HapticFeedback by inject()
    /**
     * Built on first access from binding.photoEditorView, so it must not be read before the
     * fragment's view binding exists.
     */
    private val photoEditor by lazy { createPhotoEditor() }
    /**
     * Created only when the first background removal runs in applyCroppedImage.
     */
    private val maskProcessor by lazy { createMaskProcessor() }
    private var loadingDialog: LoadingDialog? = null

    /**
     * Preference-backed switch for save-time ads; when it is false, shouldShowAd is always false
     * and every save only raises AdCounter.count.
     */
    private val isAdCreatedEnabled: Boolean by BindingItem(AppPrefKeys.IS_AD_STICKER_CREATED)
    /**
     * Number of ad-free saves needed before an ad is shown; compared with AdCounter.count in
     * shouldShowAd.
     */
    private val countAdCreatedEnabled: Long by LongBindingItem(AppPrefKeys.COUNT_AD_STICKER_CREATED)
    /**
     * Gallery result for a plain image; a cancelled picker delivers null, which is ignored. It is
     * registered as a property initializer so registration happens during fragment creation, as
     * the Activity Result API requires.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        uri?.let { onPickedImage(it) }
    }
    /**
     * A separate launcher serves the remove-background path because the picker callback carries
     * only the URI. Which launcher fired is what tells the two flows apart.
     */
    private val pickImageRemoveBgLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        uri?.let { onRemoveBgImagePicked(it) }
    }
    /**
     * Content URI of the camera output file. It is stored before takePhotoLauncher starts because
     * the TakePicture result reports only success, not where the photo went.
     */
    private var pendingImageUri: Uri? = null

    /**
     * Copies the picked image into the cache and starts a crop without background removal; a
     * failed copy shows an error toast instead.
     */
    private fun onPickedImage(uri: Uri) {
        lifecycleScope.launch {
            val file = readImageFileFrom(uri)
            if (file != null) {
                startCrop(file, false)
            } else {
                showToast(this@TextStickerFragment, "Ошибка: не удалось открыть изображение")
            }
        }
    }

    private fun onRemoveBgImagePicked(uri: Uri) {
        lifecycleScope.launch {
            val file = readImageFileFrom(uri)
            if (file != null) {
                startCrop(file, true)
            } else {
                showToast(this@TextStickerFragment, "Error. Try Again!")
            }
        }
    }
    /**
     * Background-removal choice for the camera flow only. It is set in onImageSourceChosen just
     * before the camera starts and read back in onCameraCaptured.
     */
    private var removeBackground = false
    private val takePhotoLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        onCameraCaptured(success)
    }

    /**
     * A failed or cancelled capture does nothing. On success, the photo at pendingImageUri is
     * copied and cropped with the stored removeBackground choice; a null pendingImageUri also
     * leads to no work.
     */
    private fun onCameraCaptured(success: Boolean) {
        if (success) {
            pendingImageUri?.let { uri ->
                lifecycleScope.launch {
                    val file = readImageFileFrom(uri)
                    if (file != null) {
                        startCrop(file, removeBackground)
                    } else {
                        showToast(this@TextStickerFragment, "Error. Try Again!")
                    }
                }
            }
        }
    }
    /**
     * The result does not say which removal choice it belongs to; that comes from removeBgFlags.
     */
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onCropResult(result) }

    /**
     * Only an OK result with data is handled; UCrop.getOutput yields the cropped file URI, and a
     * null URI is dropped.
     */
    private fun onCropResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val resultUri = UCrop.getOutput(result.data!!)
            // Takes the entry pushed by the latest startCrop. An empty deque gives null, which
            // counts as false, so the image is then added without background removal.
            val removeBg = removeBgFlags.removeLastOrNull() == true
            resultUri?.let { lifecycleScope.launch { applyCroppedImage(it, removeBg) } }
        }
    }

    // Whether the background should be removed, one entry per started crop
    private val removeBgFlags = ArrayDeque<Boolean>()

    /**
     * Size budget in kilobytes; the check multiplies it by 1024, so 100 means 102400 bytes.
     */
    private val maxFileSizeKb = 100

    /**
     * Both undo and redo refresh the toolbar buttons afterwards, so their enabled state and alpha
     * follow the editor's undo and redo stacks.
     */
    private fun redo() {
        photoEditor.redo()
        updateUndoRedoButtons()
    }

    private fun undo() {
        photoEditor.undo()
        updateUndoRedoButtons()
    }

    /**
     * Wires every toolbar and text-entry control. Click handlers are small listener classes at the
     * end of the class that forward to private methods here.
     */
    override fun setupViews(binding: ToolbarEditorBinding) {
        loadingDialog = LoadingDialog(requireActivity())
        binding.toolbarBackButton.setOnClickListener(BackClickListener(this))
        // The three add buttons get the shared press effect; the font-display toggle gets its own
        // 0.85 effect further down.
        listOf<AppCompatButton>(binding.addImageButton, binding.addTextButton, binding.addImageSimpleRemoveBgButton).enableEffects()

        binding.toolbarRedoButton.setOnClickListener(RedoClickListener(this))
        binding.toolbarUndoButton.setOnClickListener(UndoClickListener(this))

        binding.toolbarNextButton.setOnClickListener(SaveClickListener(this))

        binding.addImageButton.setOnClickListener(PickImageClickListener(this))

        binding.addImageSimpleRemoveBgButton.setOnClickListener(RemoveBgImageClickListener(this))

        binding.addTextButton.setOnClickListener(AddTextClickListener(this, binding))

        // While busy, that is, while the text-entry overlay is open, the status bar takes the busy
        // color with light-status-bar appearance off. Otherwise it returns to the normal color
        // with that appearance on.
        editorViewModel.getBusyLiveData().bindTo(viewLifecycleOwner) { isBusy ->
            if (isBusy) {
                val activity = requireActivity()
                setStatusBarColor(activity, getContextColor(R.color.busy, requireContext()))
                setLightStatusBars(activity, false)
            } else {
                val activity = requireActivity()
                setStatusBarColor(activity, getContextColor(R.color.status_bar, requireContext()))
                setLightStatusBars(activity, true)
            }
        }
        // The two-way binding keeps the EditText and the ViewModel text in step; buildTextConfig
        // later reads that text.
        binding.prepareTextEditor.bindTwoWay(viewLifecycleOwner, editorViewModel.getTextLiveData())
        // The text-entry container fades in and out over 200 ms following the busy state.
        binding.prepareTextContainer.bindVisibleFade(viewLifecycleOwner, editorViewModel.getBusyLiveData(), 200L)

        binding.prepareTextNextButton.setOnClickListener(TextConfirmClickListener(this))

        // With animations off, the full item replacement that setupSectionList performs on each
        // change runs without item animations.
        binding.prepareTextFontList.itemAnimator = null
        // Each font change first restyles the EditText through applyFont, then rebuilds the font
        // list so the item equal to the current font is marked selected.
        setupSectionList(binding.prepareTextFontList, editorViewModel.getFontLiveData(), { current -> buildFontItems(current) }, { font -> applyFont(binding, font) })
        binding.prepareTextColorList.itemAnimator = null
        setupSectionList(binding.prepareTextColorList, editorViewModel.getTextColorLiveData(), { color -> buildColorItems(color) }, { color -> applyTextColor(binding, color) })

        binding.prepareTextFontDisplayButton.enableEffect(0.85f)
        binding.prepareTextFontDisplayButton.setOnClickListener(ShadowToggleClickListener(this))
        // Reflects the outline or shadow mode on the toggle's background only; a null value leaves
        // the background unchanged.
        editorViewModel.getDisplayTypeLiveData().bindTo(viewLifecycleOwner) { type ->
            applyOutlineStyle(binding, type)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectState(editorViewModel, this)
        // The welcome dialog appears on every view creation until settingsRepository.welcomeShown
        // becomes true.
        if (!settingsRepository.welcomeShown) Launcher.show(childFragmentManager)

        // Measured lazily on the first offset callback, when the card has been laid out; read
        // before layout, its height would still be 0.
        val phEdMaxHeight by lazy { measureToolbarHeight(binding) }
        // Each offset change rescales and rounds the card view through onAppBarOffset.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            onAppBarOffset(phEdMaxHeight, verticalOffset)
        })
        // Installs a Behavior whose drag callback refuses drags, so touching the app bar itself
        // cannot move it. The cast assumes the parent is a CoordinatorLayout.
        if (binding.appBar.layoutParams != null) {
            val params = binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = AppBarLayout.Behavior()
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return false
                }
            })
            params.setBehavior(behavior)
        }
    }

    /**
     * Dialog events carry text resolved against the current context; the dialog is shown only if
     * showFragmentDialog returns one.
     */
    override fun handleEvent(event: PrepareViewModel.PrepareEvent) {
        when (event) {
            is PrepareViewModel.PrepareEvent.Dialog -> {
                showFragmentDialog(
                    this,
                    message = event.text.get(requireContext())
                )?.show()
            }
        }
    }

    /**
     * When busy, back closes the text-entry overlay by resetting the ViewModel. Only when idle
     * does it ask for confirmation, and OK leaves the editor.
     */
    override fun onBackPressed() {
        if (editorViewModel.isBusy()) {
            editorViewModel.reset()
        } else {
            showFragmentDialog(
                this,
                message = getString(R.string.exit_message),
                positiveText = R.string.ok,
                positiveAction = { exitEditor() },
                negativeText = R.string.cancel
            )?.show()
        }
    }

    private fun exitEditor() {
        navigateBack(App.instance)
    }

    /**
     * Full card height plus 32 dp; onAppBarOffset uses this as the height the offset is measured
     * against.
     */
    private fun measureToolbarHeight(binding: ToolbarEditorBinding): Int {
        return binding.cardView.height + dpToPxRounded(32, requireContext())
    }

    /**
     * Runs in a coroutine started once the view exists. The steps run in order: choose the loading
     * text by shouldShowAd before the counter changes, render and compress, wait one second, then
     * either show an ad and reset the counter or count the ad-free save.
     */
    private fun saveStickerAsync() = launchWhenViewCreated {
        // A tap while photoEditor reports a save in progress returns without doing anything.
        if (photoEditor.isSaving()) return@launchWhenViewCreated
        showLoading(
            true,
            if (shouldShowAd()) {
                getString(R.string.save_with_ad_message)
            } else getString(R.string.save_message)
        )
        photoEditor.startSaving()

        try {
            val photoEditorView = binding.photoEditorView
            // The whole editor view is drawn and scaled to 512 by 512 with filtering, whatever its
            // aspect ratio. For example, a 1080 by 1350 view is scaled by 0.474 horizontally and
            // 0.379 vertically.
            val bitmap = Bitmap.createScaledBitmap(
                photoEditorView.drawToBitmap(Bitmap.Config.ARGB_8888),
                512,
                512,
                true
            )
            val filesDir = requireContext().filesDir
            if (!filesDir.exists()) {
                filesDir.mkdirs()
            }
            // Random ten-character name in the app's private files directory; this file is what
            // the ViewModel receives.
            val dest = File(filesDir, randomString(10) + ".webp")
            // Lower the quality step by step until the sticker fits into maxFileSizeKb
            var byteArray: ByteArray? = null
            // Qualities are tried in list order and the first result within 102400 bytes is kept.
            // For example, if quality 100 gives 180000 bytes and 95 gives 98000, the quality 95
            // bytes are written.
            for (i in compressionQualities) {
                val bos = ByteArrayOutputStream()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, i, bos)
                } else {
                    @Suppress("DEPRECATION")
                    bitmap.compress(Bitmap.CompressFormat.WEBP, i, bos)
                }
                val bytes = bos.toByteArray()
                bos.close()
                if (bytes.size <= maxFileSizeKb * 1024) {
                    byteArray = bytes
                    break
                }
            }
            // When not even quality 30 fits, the bitmap is compressed again at 30 and written
            // whatever its size, so the file can be larger than the budget.
            if (byteArray != null) {
                FileOutputStream(dest).use { it.write(byteArray) }
            } else {
                val bos = ByteArrayOutputStream()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 30, bos)
                } else {
                    @Suppress("DEPRECATION")
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 30, bos)
                }
                FileOutputStream(dest).use { it.write(bos.toByteArray()) }
                bos.close()
            }
            // The loading dialog stays visible through this pause because it is hidden only in the
            // finally block.
            delay(1000)
            // With ads on and a threshold of 3, saves at counts 0, 1 and 2 skip the ad and raise
            // the count. The save at count 3 shows the ad and resets the count to 0.
            if (shouldShowAd()) {
                AdCounter.count = 0
                // Both callbacks store the sticker and navigate back, so the sticker is added
                // whichever one showInterstitial calls.
                showInterstitial(
                    {
                        editorViewModel.addSticker(dest)
                        navigateBack(App.instance)
                    },
                    {
                        editorViewModel.addSticker(dest)
                        navigateBack(App.instance)
                    }
                )
            } else {
                AdCounter.count++
                editorViewModel.addSticker(dest)
                navigateBack(App.instance)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on success and failure alike. Any exception is only printed, so a failed save
            // leaves the user on the editor with no message.
            showLoading(false)
        }
    }

    /**
     * Fifteen qualities, from 100 down to 30 in steps of 5.
     */
    private val compressionQualities = listOf(
        100,
        95,
        90,
        85,
        80,
        75,
        70,
        65,
        60,
        55,
        50,
        45,
        40,
        35,
        30
    )

    /**
     * Pinch scaling of text is on and the source image is not clipped; the editor is bound to the
     * view from the binding.
     */
    private fun createPhotoEditor(): PhotoEditor {
        return PhotoEditor.Builder(requireContext(), binding.photoEditorView)
            .setPinchTextScalable(true)
            .setClipSourceImage(false)
            .build()
    }

    private fun createMaskProcessor(): ForegroundMaskProcessor {
        return ForegroundMaskProcessor(requireContext())
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ToolbarEditorBinding {
        return ToolbarEditorBinding.inflate(inflater, container, false)
    }

    /**
     * Wires a horizontal list that mirrors one LiveData, observed with viewLifecycleOwner. Each
     * value is first applied through onChanged and then mapped to section items.
     */
    private fun <T> setupSectionList(
        recyclerView: RecyclerView,
        liveData: LiveData<T>,
        mapper: (T) -> List<SectionItem>,
        onChanged: (T) -> Unit
    ) {
        recyclerView.setupWith(RecyclerView.HORIZONTAL)
        // The outer adapter from adapterOf holds one nested SectionAdapter, whose items are
        // replaced wholesale on every change.
        val specialAdapter = recyclerView.adapterOf()
        val nestedSectionAdapter = SectionAdapter()
        specialAdapter.add(nestedSectionAdapter)
        liveData.bindTo(viewLifecycleOwner) { current ->
            onChanged(current)
            nestedSectionAdapter.setItems(mapper(current))
        }
    }

    /**
     * Setting the LiveData value triggers the observer from setupSectionList, which restyles the
     * editor and rebuilds the list; selectColor works the same way.
     */
    private fun selectFont(data: DataFont) {
        haptics.vibrate(20L)
        editorViewModel.getFontLiveData().value = data
    }

    private fun applyFont(binding: ToolbarEditorBinding, data: DataFont) {
        binding.prepareTextEditor.typeface = data.loadTypeface(requireContext())
    }

    private fun selectColor(data: DataColor) {
        haptics.vibrate(20L)
        editorViewModel.getTextColorLiveData().value = data
    }

    /**
     * Selection is decided by equality with the current value, so a null current value marks no
     * item.
     */
    private fun buildFontItems(current: DataFont?): List<FontItem> =
        DefaultFonts.all().map { data ->
            FontItem(
                font = data,
                selected = data == current,
                onClick = { selectFont(data) }
            )
        }

    private fun buildColorItems(current: DataColor?) = DefaultColors.all().map { color ->
        ColorItem(
            color = color,
            selected = color == current,
            onClick = { selectColor(color) }
        )
    }

    /**
     * Text and hint share the selected color.
     */
    private fun applyTextColor(binding: ToolbarEditorBinding, data: DataColor) {
        binding.prepareTextEditor.setTextColor(data.resolveColor(requireContext()))
        binding.prepareTextEditor.setHintTextColor(data.resolveColor(requireContext()))
    }

    /**
     * Any other value, including null, leaves the background as it is.
     */
    private fun applyOutlineStyle(binding: ToolbarEditorBinding, type: TextDisplayType?) {
        when (type) {
            TextDisplayType.NORMAL -> binding.prepareTextFontDisplayButton.setBackgroundResource(R.drawable.bg_outline)
            TextDisplayType.OUTLINE_SHADOW -> binding.prepareTextFontDisplayButton.setBackgroundResource(R.drawable.bg_shadow)
            else -> Unit
        }
    }

    /**
     * Marked suspend but does not switch dispatcher, so the copy runs in the caller's coroutine
     * context, here lifecycleScope.
     */
    private suspend fun readImageFileFrom(uri: Uri): File? {
        return copyUriToTempFile(uri)
    }

    /**
     * Copies the content behind the URI byte for byte into a new cache file, always with a .png
     * suffix whatever the source format. A null stream is logged and gives null. Exceptions from
     * opening or copying are not caught here and reach the caller.
     */
    private fun copyUriToTempFile(uri: Uri): File? {
        val inputStream = requireContext().contentResolver.openInputStream(uri) ?: run {
            AppLogger.warn("Не удалось открыть поток по URI: $uri")
            return null
        }

        // createTempFile adds a random part to the name, so repeated copies get separate files.
        val tempFile = File.createTempFile("temp_image", ".png", requireContext().cacheDir)

        inputStream.use { input ->
            tempFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }

        return tempFile
    }

    /**
     * Shows a two-row chooser. The row order, camera then gallery, is what onImageSourceChosen
     * relies on with indexes 0 and 1.
     */
    private fun showImageSourceDialog(removeBg: Boolean) {
        val options = listOf(
            Pair(getString(R.string.image_source_camera), R.drawable.ic_camera),
            Pair(getString(R.string.image_source_gallery), R.drawable.ic_gallery)
        )

        val adapter = object : ArrayAdapter<Pair<String, Int>>(
            requireContext(),
            android.R.layout.simple_list_item_1,
            android.R.id.text1,
            options
        ) {
            // Sets the text and a start icon on the default row layout; the padding values here
            // are raw pixels, not dp.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val textView = view.requireViewById<TextView>(android.R.id.text1)
                val (text, icon) = options[position]
                textView.text = text
                textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
                textView.compoundDrawablePadding = 32
                textView.setPadding(48, textView.paddingTop, textView.paddingRight, textView.paddingBottom)
                return view
            }
        }

        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.choose_image_source))
            .setAdapter(adapter) { _, which -> onImageSourceChosen(removeBg, which) }
            .show()
    }

    /**
     * Index 0 starts the camera if some activity handles ACTION_IMAGE_CAPTURE, otherwise it shows
     * a toast. Index 1 opens the image-only picker on the launcher that matches removeBg. Other
     * indexes do nothing.
     */
    private fun onImageSourceChosen(removeBg: Boolean, which: Int) {
        if (which == 0) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (intent.resolveActivity(requireContext().packageManager) != null) {
                removeBackground = removeBg
                val photoFile = createCameraFile()
                // FileProvider turns the cache file into a content URI the camera app can write
                // to; the authority must match the provider declared for the app.
                val uri = FileProvider.getUriForFile(
                    requireContext(),
                    "co.stickermaker.fileprovider",
                    photoFile
                )
                pendingImageUri = uri
                takePhotoLauncher.launch(uri)
            } else {
                showToast(this, R.string.no_camera_app)
            }
        } else if (which == 1) {
            if (removeBg) {
                pickImageRemoveBgLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            } else {
                pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
        }
    }

    /**
     * The millisecond timestamp plus createTempFile's random suffix gives each capture its own
     * cache file.
     */
    private fun createCameraFile(): File {
        return File.createTempFile(
            "temp_image_" + System.currentTimeMillis(),
            ".png",
            requireContext().cacheDir
        )
    }

    /**
     * Launches UCrop on the given file, writing the result to a fresh cache file. The flag is
     * queued before launch so onCropResult can pair the result with it. Any exception is logged
     * and no crop starts.
     */
    private fun startCrop(tempFile: File, removeBg: Boolean) {
        try {
            val sourceUri = Uri.fromFile(tempFile)
            val destinationUri = Uri.fromFile(File.createTempFile("cropped_", ".png", requireContext().cacheDir))
            removeBgFlags.addLast(removeBg)
            val options = UCrop.Options().apply {
                setToolbarColor(ContextCompat.getColor(requireContext(), R.color.toolbar))
                setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.status_bar))
                setRootViewBackgroundColor(ContextCompat.getColor(requireContext(), R.color.root_background))
                // Output is capped at 1080 by 1080 and saved as PNG; PNG is lossless, so the
                // quality setting does not reduce the image.
                withMaxResultSize(1080, 1080)
                setCompressionQuality(100)
                setCompressionFormat(Bitmap.CompressFormat.PNG)
            }
            val uCrop = UCrop.of(sourceUri, destinationUri).withOptions(options)
            val intent = uCrop.getIntent(requireContext())
            cropLauncher.launch(intent)
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    /**
     * Copies UCrop's output into another cache file and decodes it. The image is then added
     * directly, or first sent through background removal. In the removal path the loading dialog
     * stays up until the processor's callback adds result.value.
     */
    private suspend fun applyCroppedImage(resultUri: Uri, removeBg: Boolean) {
        val finalFile = copyUriToTempFile(resultUri)
        if (finalFile == null) {
            showToast(this@TextStickerFragment, "Error. Try Again!")
            return
        }
        val bitmap = decodeBitmap(finalFile)
        if (removeBg) {
            showLoading(true)
            maskProcessor.removeBackground(bitmap) { result ->
                setBitmap(result.value)
                showLoading(false)
            }
        } else {
            setBitmap(bitmap)
        }
    }

    /**
     * Blank or whitespace-only text closes the overlay without adding anything. Otherwise the text
     * is added at size 30 with the chosen font and color, then the overlay is reset and the
     * keyboard hidden.
     */
    private fun onTextConfirmClick() {
        val config = editorViewModel.buildTextConfig()
        if (config.text.isBlank()) {
            editorViewModel.reset()
            hideKeyboard()
        } else {
            val styleBuilder = TextConfigUtils()
            styleBuilder.setTypeface(config.font.loadTypeface(requireContext()))
            styleBuilder.setTextColor(config.textColor.resolveColor(requireContext()))
            styleBuilder.setTextSize(30f)
            styleBuilder.setText(config)
            addText(config.text, styleBuilder)
            editorViewModel.reset()
            hideKeyboard()
        }
    }

    private fun addText(text: String, styleBuilder: TextConfigUtils) {
        photoEditor.addText(text, styleBuilder)
        updateUndoRedoButtons()
    }

    /**
     * Toggles between the two modes; a null current value counts as not OUTLINE_SHADOW and so
     * switches to it.
     */
    private fun onFontDisplayClick() {
        haptics.vibrate(20L)
        if (editorViewModel.getDisplayTypeLiveData().value == TextDisplayType.OUTLINE_SHADOW) {
            editorViewModel.getDisplayTypeLiveData().value = TextDisplayType.NORMAL
        } else {
            editorViewModel.getDisplayTypeLiveData().value = TextDisplayType.OUTLINE_SHADOW
        }
    }

    /**
     * Refreshes undo and redo after adding the image, as addText does after adding text.
     */
    private fun setBitmap(bitmap: Bitmap) {
        photoEditor.addImage(bitmap)
        updateUndoRedoButtons()
    }

    /**
     * An empty stack disables its button and dims it to 40 percent alpha; a non-empty one enables
     * it at full alpha.
     */
    private fun updateUndoRedoButtons() {
        val undoButton = binding.toolbarUndoButton
        if (!photoEditor.isUndoEmpty()) {
            undoButton.enable()
        } else {
            undoButton.disable()
        }
        undoButton.alpha = if (photoEditor.isUndoEmpty()) 0.4f else 1f
        val redoButton = binding.toolbarRedoButton
        if (!photoEditor.isRedoEmpty()) {
            redoButton.enable()
        } else {
            redoButton.disable()
        }
        redoButton.alpha = if (photoEditor.isRedoEmpty()) 0.4f else 1f
    }

    /**
     * False when ads are switched off; otherwise true once the ad-free save count reaches the
     * threshold. For example, count 2 with threshold 3 gives false and count 3 gives true.
     */
    private fun shouldShowAd(): Boolean {
        if (!isAdCreatedEnabled) return false
        return AdCounter.count >= countAdCreatedEnabled
    }

    /**
     * verticalOffset is 0 with the bar fully expanded and grows negative as it collapses. With
     * maxHeight 400 and offset -100, the ratio is 0.75, giving scale 0.75 and a 6 dp radius. At
     * offset -300 the ratio is 0.25, raised to a scale of 0.5, while the radius uses the unclamped
     * ratio and reaches 18 dp.
     */
    private fun onAppBarOffset(maxHeight: Int, verticalOffset: Int) {
        val ratio = (maxHeight + verticalOffset).toFloat() / maxHeight.toFloat()
        // Only ratios from 0 to 0.5 inclusive are replaced by 0.5; ratios above 0.5 pass through
        // unchanged.
        val clampedScale = if (ratio.toDouble() in 0.0..0.5) 0.5f else ratio
        val radiusPx = dpToPxFloat(24f * (1f - ratio), requireContext())
        with(binding.cardView) {
            scaleX = clampedScale
            scaleY = clampedScale
            radius = radiusPx
            // Elevation takes the same pixel value as the corner radius.
            cardElevation = radiusPx
        }
    }

    /**
     * Each listener class below holds the fragment and forwards one click to a private method of
     * it.
     */
    private class BackClickListener(private val fragment: TextStickerFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.onBackPressed()
        }
    }

    private class UndoClickListener(private val fragment: TextStickerFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.undo()
        }
    }

    private class RedoClickListener(private val fragment: TextStickerFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.redo()
        }
    }

    private class SaveClickListener(private val fragment: TextStickerFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.saveStickerAsync()
        }
    }

    private class PickImageClickListener(private val fragment: TextStickerFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.showImageSourceDialog(false)
        }
    }

    private class RemoveBgImageClickListener(private val fragment: TextStickerFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.showImageSourceDialog(true)
        }
    }

    private class AddTextClickListener(private val fragment: TextStickerFragment, private val binding: ToolbarEditorBinding) : View.OnClickListener {
        override fun onClick(v: View) {
            // markBusy opens the text-entry overlay through the busy LiveData observers set up in
            // setupViews; the keyboard is then shown for the text field.
            fragment.editorViewModel.markBusy()
            fragment.showKeyboardFor(binding.prepareTextEditor)
        }
    }

    private class TextConfirmClickListener(private val fragment: TextStickerFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.onTextConfirmClick()
        }
    }

    private class ShadowToggleClickListener(private val fragment: TextStickerFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.onFontDisplayClick()
        }
    }
}
