/*
 * Holds one composable lambda that is built once when the class loads, wrapping a
 * ModifierKtComposableLambda created with the value 20.
 */
package app.solveren.android.components.dialog;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.it.eltavan.rimusic.utils.ModifierKtComposableLambda;

public abstract class RestartAppDialogSingletons {

    /**
     * It is static and final, so every reader shares this single instance.
     */
    public static final ComposableLambdaImpl restartAppDialogLambda;

    static {
        ModifierKtComposableLambda lambda = new ModifierKtComposableLambda( 20 );
        restartAppDialogLambda = new ComposableLambdaImpl( -149634940, false, lambda );
    }
}
