package app.banner2

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import app.config.DeviceInfo2
import app.config.DisplayObstructions
import app.display.currentOrientation
import app.display.displayCompat
import app.display.realSize
import app.insets.toInsets
import app.notch.ManufacturerNotchProvider
import app.notch.NotchRectsProvider
import app.obstructions.BottomSafeAreaFunction
import app.obstructions.CutoutInsets
import app.obstructions.LeftSafeAreaFunction
import app.obstructions.RightSafeAreaFunction
import app.obstructions.TopSafeAreaFunction
import app.obstructions.asFlow
import app.obstructions.findFirstSafeArea
import app.remoteconfig.AppConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import orientation.DeviceOrientation
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Publishes the safe area derived from display cutouts. It refreshes on window insets, DeviceInfo2
 * changes and, below API 28, display change events.
 */
internal class ObstructionController(
    private val activity: ComponentActivity,

    private val lifecycleScope: LifecycleCoroutineScope,
    private val dispatcher: CoroutineDispatcher,

    private val androidApiObstructionsProvider: NotchRectsProvider,
    private val obstructionsProvider: ManufacturerNotchProvider,
    private val screenProvider: AppConfig,

    ) : AdClientIndexMap, View.OnApplyWindowInsetsListener, Observer<DeviceInfo2?> {

    /** The remote config and the activity, as the activity observes the config's safe area for this. */
    val remoteConfig: AppConfig get() = screenProvider
    val owner: ComponentActivity get() = activity
    /** The config and the activity under the names the clip player observes the device settings with. */
    val repository: AppConfig get() = screenProvider
    val lifecycleOwner: androidx.lifecycle.LifecycleOwner get() = activity

    /**
     * Корутина наблюдения за изменениями дисплея.
     */
    private var job: Job? = null

    /**
     * Последний тип вырезки.
     */
    private var lastDisplayObstructions: DisplayObstructions? = null

    /**
     * Состояние вырезки.
     */
    private var cutoutInsets: CutoutInsets? = null

    /**
     * Последняя ориентация.
     */
    private var lastOrientation: DeviceOrientation? = null

    /**
     * Мьютекс.
     */
    private val mutex = Mutex()

    /**
     * Флаг.
     *
     * Устанавливается при первом обновлении информации о вырезках.
     */
    private val ready = AtomicBoolean(false)

    /**
     * Состояние безопасной зоны.
     */
    private val _safeArea = MutableStateFlow(SafeArea(0, 0, 0, 0))

    /**
     * Экспозиция [_safeArea].
     */
    override val safeAreaFlow = _safeArea.asStateFlow()

    /**
     * Состояние безопасной зоны вместе с областями вырезок.
     */
    private val _detailedObstructions = MutableStateFlow(DetailedObstructions(_safeArea.value, emptyList()))

    /**
     * Подготавливает окно к работе.
     */
    fun configureWindow() {
        // Проверяем версию
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            // Запрашиваем фичу окна
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE)

            // Получаем свойства окна
            val window = activity.window
            // The changed params are assigned back to window.attributes so the new cutout mode
            // takes effect.
            val attributes = window.attributes

            // Включаем рисование и на участке вырезки
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES

            // Устанавливаем свойства
            window.attributes = attributes
        }
    }


    /**
     * @see View.OnApplyWindowInsetsListener.onApplyWindowInsets
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {

        // Передаем инсеты провайдеру
        androidApiObstructionsProvider.windowInsets = insets

        // Парсим инсеты
        val newInsets = insets.toInsets()

        // Узнаем ориентацию
        val context: Activity = activity
        // A refresh runs only when insets or orientation differ from the last values seen, so
        // repeated dispatches with equal values start no work.
        val newOrientation = context.currentOrientation

        // Если состояние вырезки
        // изменилось или ориентация устройства
        // изменилась, обновление информации
        // о вырезке.
        if (cutoutInsets != newInsets || lastOrientation != newOrientation) {

            // Запоминает значение
            cutoutInsets = newInsets
            lastOrientation = newOrientation

            // Вызываем обновление размеров.
            refreshObstructions()
        }

        // Возвращаем результат
        return insets
    }

    /**
     * Обновлет информацию о вырезках или создает наблюдатель
     * для получения этой информации в будущем.
     */
    fun refreshObstructions() {
        // Запускаем корутину
        lifecycleScope.launch(dispatcher) {

            // Блокируем ее
            mutex.withLock {

                // Переводит в состояние готовности
                ready.set(true)

                // Запрашиваем последнюю информацию
                val featureFlag = activity.currentOrientation
                // A null result is treated as no obstructions.
                val safeAreas = obstructionsProvider.loadInterstitial(
                    activity, featureFlag
                ) ?: emptyList()

                // Сравниваем данные
                val oldObstructions = _detailedObstructions.value.obstructionAreas

                // Equal lists keep the previous SafeArea, so neither flow emits a new value.
                if (oldObstructions != safeAreas) {
                    // Узнаем размер дисплея
                    val RequestIdentity = activity.displayCompat
                    // The display's real size is shared by all four edge lookups.
                    val visibilities = RequestIdentity.realSize

                    // Находим размер безопасной области
                    val top = safeAreas.findFirstSafeArea(visibilities, featureFlag, TopSafeAreaFunction)
                    val bottom = safeAreas.findFirstSafeArea(visibilities, featureFlag, BottomSafeAreaFunction)
                    val left = safeAreas.findFirstSafeArea(visibilities, featureFlag, LeftSafeAreaFunction)
                    val right = safeAreas.findFirstSafeArea(visibilities, featureFlag, RightSafeAreaFunction)

                    // The argument order must match the SafeArea constructor: top, bottom, left,
                    // right.
                    val safeArea = SafeArea(top, bottom, left, right)
                    val detailedObstructions = DetailedObstructions(safeArea, safeAreas)

                    // Обновляем
                    _safeArea.update { safeArea }
                    _detailedObstructions.update { detailedObstructions }
                }

                // This runs under the mutex after every refresh, so starting or stopping the
                // listener always follows the latest obstruction list.
                registerDisplayListener()
            }
        }
    }

    /**
     * Запускает или останавливает наблюдение за изменениями дисплея.
     */
    private fun registerDisplayListener() {
        // Проверяем апи
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above no display listener is ever started.
            return
        }

        // Проверяем размер
        if (_detailedObstructions.value.obstructionAreas.isEmpty()) {
            // Прекращаем
            job?.cancel()
            // An empty obstruction list stops the listener. The next non-empty list starts a new
            // one.
            job = null
            return
        }

        // Если цикл еще не запущен
        if (job == null) {
            // Запускаем цикл получения
            job = lifecycleScope.launch {
                // Повторяем, пока активность запущена
                activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Получаем менеджер
                    val service = activity.getSystemService(Context.DISPLAY_SERVICE)
                    // Collection stops below STARTED and resumes on restart. Each display change
                    // launches another refresh, and the mutex runs those refreshes one at a time.
                    val displayManager = service as DisplayManager

                    // Обновляем информацию при изменениях дисплея
                    displayManager
                        .asFlow()
                        .collect { refreshObstructions() }
                }
            }
        }
    }

    /**
     * @see Observer.onChanged
     */
    override fun onChanged(value: DeviceInfo2?) {
        // Changes are ignored until the first refresh sets ready.
        if (!ready.get()) return

        // A null value counts as null obstructions, so a switch between null and non-null also
        // triggers a refresh.
        if (value?.displayObstructions != lastDisplayObstructions) {
            lastDisplayObstructions = value?.displayObstructions
            refreshObstructions()
        }
    }
}
