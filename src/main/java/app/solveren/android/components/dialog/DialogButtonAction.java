package app.solveren.android.components.dialog;

import androidx.annotation.NonNull;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes the confirm button (id 0) or the cancel button
 * (any other id) of an input dialog.
 */
public final class DialogButtonAction implements Function2<GapComposer, Integer, Unit> {

    public final /* synthetic */ int $id;
    public final InputDialog.Companion $this_buttons;
    public final Modifier $modifier;
    public final Function0<Unit> $onClick;
    public final int $$default;

    public DialogButtonAction( final InputDialog.Companion cmp, final Modifier m, final Function0<Unit> onClick, final int changed, final int $default, final int ID ) {
        $id = ID;

        $this_buttons = cmp;
        $modifier = m;
        $onClick = onClick;
        $$default = $default;
    }

    @NonNull
    @Override
    public Unit invoke( GapComposer composer, Integer integer ) {

        switch( $id ) {
            case 0:
                // The changed flags are rebuilt from a fixed value. $$default is forwarded
                // unchanged, so omitted arguments resolve the same way as on the first draw.
                $this_buttons.ConfirmButton( $modifier, $onClick, composer, Updater.updateChangedFlags( 385 ), $$default );
                break;
            default:
                $this_buttons.CancelButton( $modifier, $onClick, composer, Updater.updateChangedFlags( 385 ), $$default );
                break;
        }

        return Unit.INSTANCE;
    }
}
