package app.solveren.android.components.dialog;

import androidx.compose.runtime.GapComposer;

/**
 * A {@link Dialog} that also draws its own buttons.
 */
public interface InteractiveDialog extends Dialog {

    /**
     * Composable that contains the dialog's buttons
     *
     * @param changed   Compose parameter
     * @param composer  Compose parameter
     */
    void Buttons( final int changed, GapComposer composer );
}
