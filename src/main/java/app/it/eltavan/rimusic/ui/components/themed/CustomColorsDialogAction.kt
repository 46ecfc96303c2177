/*
 * Turns stored arguments into a no-argument action whose behavior classId selects. In mode 0 it
 * reads five float states, hands each one to a background callback and then calls onReset. In the
 * other modes the same slots hold color states and a dialog flag, and invoke overwrites them from
 * the default light or dark palette. The private constructor's slot order must match the casts in
 * invoke and applyPalette.
 */
package app.it.eltavan.rimusic.ui.components.themed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.it.eltavan.rimusic.ui.styling.ColorPalette
import app.it.eltavan.rimusic.ui.styling.DefaultDarkColorPalette
import app.it.eltavan.rimusic.ui.styling.DefaultLightColorPalette

/**
 * value4 through value0 are star-projected, so the same slots can hold Float, Boolean or Color
 * states.
 */
internal class CustomColorsDialogAction private constructor(
        private val classId: Int,
        // In the palette modes these slots hold color states instead of callbacks.
        private val callback0: Any,
        private val callback1: Any,
        private val callback2: Any,
        private val callback3: Any,
        private val callback4: Any,
        private val onReset: Any,
        private val value4: MutableState<*>,
        private val value3: MutableState<*>,
        private val value2: MutableState<*>,
        private val value1: MutableState<*>,
        private val value0: MutableState<*>
) : Function0<Unit> {

        constructor(
            background0Callback: (Float) -> Unit,
            background1Callback: (Float) -> Unit,
            background2Callback: (Float) -> Unit,
            background3Callback: (Float) -> Unit,
            background4Callback: (Float) -> Unit,
            onReset: () -> Unit,
            value4: MutableState<Float>,
            value3: MutableState<Float>,
            value2: MutableState<Float>,
            value1: MutableState<Float>,
            value0: MutableState<Float>
        ) : this(
            0,
            background0Callback,
            background1Callback,
            background2Callback,
            background3Callback,
            background4Callback,
            onReset,
            value4,
            value3,
            value2,
            value1,
            value0
        )

        /**
         * The slots are filled in a shifted order: callback0 holds background4, onReset holds
         * accent, value4 holds showDialog, and value3 down to value0 hold background0 to
         * background3. invoke applies a palette only when classId is not 0.
         */
        constructor(
            showDialog: MutableState<Boolean>,
            background0: MutableState<Color>,
            background1: MutableState<Color>,
            background2: MutableState<Color>,
            background3: MutableState<Color>,
            background4: MutableState<Color>,
            text: MutableState<Color>,
            textSecondary: MutableState<Color>,
            textDisabled: MutableState<Color>,
            iconButtonPlayer: MutableState<Color>,
            accent: MutableState<Color>,
            classId: Int
        ) : this(
            classId,
            background4,
            text,
            textSecondary,
            textDisabled,
            iconButtonPlayer,
            accent,
            showDialog,
            background0,
            background1,
            background2,
            background3
        )

        @Suppress("UNCHECKED_CAST")
        public override fun invoke(): Unit = when(classId){
            // The pairing is reversed: background0Callback gets value4 and background4Callback
            // gets value0, so a value4 of 2 arrives as 2.0f in the first callback. Each value is
            // cast to Number before toFloat.
            0 ->
            {
                (callback0 as (Float) -> Unit)((value4.value as Number).toFloat())

                (callback1 as (Float) -> Unit)((value3.value as Number).toFloat())

                (callback2 as (Float) -> Unit)((value2.value as Number).toFloat())

                (callback3 as (Float) -> Unit)((value1.value as Number).toFloat())

                (callback4 as (Float) -> Unit)((value0.value as Number).toFloat())

                (onReset as () -> Unit)()
            }
            // Ids 1 and 3 apply the light palette, while 2 and every other id apply the dark one.
            1 ->applyPalette(DefaultLightColorPalette)

            2-> applyPalette(DefaultDarkColorPalette)

            3 -> applyPalette(DefaultLightColorPalette)

            else -> applyPalette(DefaultDarkColorPalette)
        }

        /**
         * Sets the showDialog state to false, then copies all eleven palette colors into their
         * states, following the slot mapping set by the palette constructor.
         */
        @Suppress("UNCHECKED_CAST")
        private fun applyPalette(palette: ColorPalette) {
            (value4 as MutableState<Boolean>).value = false
            (value3 as MutableState<Color>).value = palette.background0
            (value2 as MutableState<Color>).value = palette.background1
            (value1 as MutableState<Color>).value = palette.background2
            (value0 as MutableState<Color>).value = palette.background3
            (callback0 as MutableState<Color>).value = palette.background4
            (callback1 as MutableState<Color>).value = palette.text
            (callback2 as MutableState<Color>).value = palette.textSecondary
            (callback3 as MutableState<Color>).value = palette.textDisabled
            (callback4 as MutableState<Color>).value = palette.iconButtonPlayer
            (onReset as MutableState<Color>).value = palette.accent
        }
    }
