/*
 * Packs three suspend bodies into one class, selected by classId. Body 0 installs drag detection
 * on a pointer input scope. Body 1 translates a lyric line and formats it by romanization mode.
 * Body 2 runs a body-1 instance on the IO dispatcher and stores its text. Each constructor fixes a
 * classId and maps its arguments onto shared untyped fields, so a field's name does not say what
 * it holds in a given branch.
 */
package sh.calvin.reorderable

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import app.it.eltavan.rimusic.enums.Romanization
import dev.rebelonion.translator.Language
import dev.rebelonion.translator.Translator
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

// Several suspend lambdas share this class; classId selects which body runs.
class `DraggableKt$draggable$3$2$1` private constructor(
  private val classId: Int,
  private val enabled: Boolean,
  private val dragGestureDetector: Any?,
  private val onDrag: Any?,
  private val onDragStarted: Any?,
  private val dragStartedDelegate: MutableState<*>,
  private val coroutineScope: Any?,
  private val dragInteractionStartDelegate: MutableState<*>,
  private val onDragStopped: Any?,
  private val language: Language?,
) : suspend (Any?) -> Any? {
  /**
   * classId 2: isSynced goes to enabled, romanization to onDragStarted, translatedText to
   * dragStartedDelegate, showTranslation to coroutineScope, showOriginalAndTranslation to
   * dragInteractionStartDelegate, and isLoading to onDragStopped.
   */
  constructor(
    language: Language,
    translatedText: MutableState<String>,
    translator: Translator,
    text: String,
    isSynced: Boolean,
    showOriginalAndTranslation: MutableState<Boolean>,
    romanization: MutableState<Romanization>,
    showTranslation: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
  ) : this(
    2,
    isSynced,
    translator,
    text,
    romanization,
    translatedText,
    showTranslation,
    showOriginalAndTranslation,
    isLoading,
    language,
  )

  /**
   * classId 1: language goes to onDragStarted, showOriginalAndTranslation to dragStartedDelegate,
   * targetLanguage to coroutineScope, romanization to dragInteractionStartDelegate, and
   * showTranslation to onDragStopped.
   */
  constructor(
    translator: Translator,
    text: String,
    language: Language,
    targetLanguage: Ref.ObjectRef<Language>,
    isSynced: Boolean,
    showOriginalAndTranslation: MutableState<Boolean>,
    romanization: MutableState<Romanization>,
    showTranslation: MutableState<Boolean>,
  ) : this(
    1,
    isSynced,
    translator,
    text,
    language,
    showOriginalAndTranslation,
    targetLanguage,
    romanization,
    showTranslation,
    null,
  )

  constructor(
    enabled: Boolean,
    dragGestureDetector: DragGestureDetector.Press,
    onDrag: (PointerInputChange, Offset) -> Unit,
    onDragStarted: (Offset) -> Unit,
    dragStarted: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    dragInteractionStart: MutableState<DragInteraction.Start?>,
    onDragStopped: () -> Unit,
  ) : this(
    0,
    enabled,
    dragGestureDetector,
    onDrag,
    onDragStarted,
    dragStarted,
    coroutineScope,
    dragInteractionStart,
    onDragStopped,
    null,
  )

  override suspend operator fun invoke(p1: Any?): Any? {
    val unit = Unit
    when (classId) {
      0 -> {
        val pointerInputScope = p1 as PointerInputScope
        // When disabled, nothing is installed and the body returns at once.
        if (enabled) {
          // End and cancel use the same class and captures and differ only by classId 0 or 1.
          pointerInputScope.detectDragGestures(
            onDragStart = `DraggableKt$draggable$3$1$1`(
              (onDragStarted as (Offset) -> Unit),
              (dragStartedDelegate as MutableState<Boolean>),
              (coroutineScope as CoroutineScope),
              (dragInteractionStartDelegate as MutableState<DragInteraction.Start?>),
            ) as (Offset) -> Unit,
            onDragEnd = `DraggableKt$draggable$3$2$1$1$2`(
              (onDragStopped as () -> Unit),
              dragInteractionStartDelegate,
              coroutineScope,
              dragStartedDelegate,
              0,
            ) as () -> Unit,
            onDragCancel = `DraggableKt$draggable$3$2$1$1$2`(
              onDragStopped,
              dragInteractionStartDelegate,
              coroutineScope,
              dragStartedDelegate,
              1,
            ) as () -> Unit,
            onDrag = onDrag as (PointerInputChange, Offset) -> Unit,
          )
        }
        return unit
      }

      1 -> {
        val translator = dragGestureDetector as Translator
        val text = onDrag as String
        val targetLanguage = coroutineScope as Ref.ObjectRef<Language>
        val romanization = dragInteractionStartDelegate as State<Romanization>

        return try {
          // The first call's result both guides the language choice and feeds the Original
          // romanization choice below.
          val result = translator
            .translate(text, Language.CHINESE_TRADITIONAL, Language.AUTO)
          // With AUTO requested, an unchanged first translation sets CHINESE_TRADITIONAL as the
          // target; otherwise the source language reported by that call is used. Any other
          // language keeps the caller's seed.
          if (onDragStarted as Language == Language.AUTO) {
            targetLanguage.element = when (result.translatedText) {
              text -> Language.CHINESE_TRADITIONAL
              else -> result.sourceLanguage
            }
          }

          val result0 = translator
            .translate(text, targetLanguage.element, Language.AUTO)
          // An empty line stays empty without looking at either result.
          val result1: String? = when (text) {
            "" -> ""
            else -> when {
              (dragStartedDelegate as State<Boolean>).value && result0.sourceText != result0.translatedText -> when {
                // The two-line form applies only when showOriginalAndTranslation is on and the
                // second call changed the text; with Off, "Hola" translated to "Hello" gives Hola,
                // an escaped newline, then [Hello].
                romanization.value == Romanization.Off -> "${text}\\n[${result0.translatedText}]"

                // Original uses the first call's pronunciation when that call left the text
                // unchanged, otherwise the second call's, falling back to plain source text when
                // null.
                romanization.value == Romanization.Original -> when (result.sourceText) {
                  result.translatedText -> "${result.sourcePronunciation ?: result.sourceText}"

                  else -> "${result0.sourcePronunciation ?: result0.sourceText}"
                }.let { "$it\\n[${result0.translatedText}]" }

                romanization.value == Romanization.Translated -> "${text}\\n[${result0.translatedPronunciation ?: result0.translatedText}]"

                else -> when (result.sourceText) {
                  // Any other romanization value puts pronunciations on both sides.
                  result.translatedText -> "${result.sourcePronunciation ?: result.sourceText}"

                  else -> "${result0.sourcePronunciation ?: result0.sourceText}"
                }.let { "$it\\n[${result0.translatedPronunciation ?: result0.translatedText}]" }
              }

              else -> when {
                // With romanization Off in single-line form, showTranslation chooses between the
                // translation and the original text.
                romanization.value == Romanization.Off -> when {
                  (onDragStopped as State<Boolean>).value -> result0.translatedText

                  else -> text
                }

                romanization.value == Romanization.Original -> when (result.sourceText) {
                  result.translatedText -> result.sourcePronunciation ?: result.sourceText

                  else -> result0.sourcePronunciation ?: result0.sourceText
                }

                romanization.value == Romanization.Translated -> result0.translatedPronunciation ?: result0.translatedText

                else -> when (result.sourceText) {
                  result.translatedText -> result.sourcePronunciation ?: result.sourceText

                  else -> result0.sourcePronunciation ?: result0.sourceText
                }
              }
            }
          }

          // The templates write backslash-n as two characters; these replacements turn such
          // sequences, including any in the translated text, into real line breaks, and likewise
          // for backslash-r.
          result1?.replace("\\r", "\r")?.replace(
            "\\n",
            replacement = "\n",
          )
        } catch (e: Exception) {
          // isSynced only chooses the log message; Unit is returned instead of rethrowing.
          if (enabled) {
            Timber.e("Lyrics sync translation ${e.stackTraceToString()}")
          } else {
            Timber.e("Lyrics not sync translation ${e.stackTraceToString()}")
          }
          unit
        }
      }

      else -> {
        // language is non-null here because only the classId 2 constructor reaches this branch,
        // and it requires a Language.
        val targetLanguage = Ref.ObjectRef<Language>()
        targetLanguage.element = language
        val translation = `DraggableKt$draggable$3$2$1`(
          (dragGestureDetector as Translator),
          (onDrag as String),
          language!!,
          targetLanguage,
          enabled,
          (dragInteractionStartDelegate as MutableState<Boolean>),
          (onDragStarted as MutableState<Romanization>),
          (coroutineScope as MutableState<Boolean>),
        )
        // The withContext scope passed as the argument is ignored by the classId 1 body.
        val result = withContext(Dispatchers.IO) { translation(this) }
        // A failed translation yields Unit, which becomes an empty text.
        val translatedText = if (result.toString() != "kotlin.Unit") result.toString() else ""
        (onDragStopped as MutableState<Boolean>).value = false
        (dragStartedDelegate as MutableState<String>).value = translatedText
        // isLoading is cleared and the text is stored whether translation succeeded or failed.
        return unit
      }
    }
  }
}
