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

    public final int classId;
    public final InputDialog.Companion buttons;
    public final Modifier modifier;
    public final Function0<Unit> onClick;
    public final int defaults;

    public DialogButtonAction( final InputDialog.Companion buttons, final Modifier modifier, final Function0<Unit> onClick, final int changed, final int defaults, final int classId ) {
        this.classId = classId;

        this.buttons = buttons;
        this.modifier = modifier;
        this.onClick = onClick;
        this.defaults = defaults;
    }

    @NonNull
    @Override
    public Unit invoke( GapComposer composer, Integer integer ) {

        switch( classId ) {
            case 0:
                // The changed flags are rebuilt from a fixed value. defaults is forwarded
                // unchanged, so omitted arguments resolve the same way as on the first draw.
                buttons.ConfirmButton( modifier, onClick, composer, Updater.updateChangedFlags( 385 ), defaults );
                break;
            default:
                buttons.CancelButton( modifier, onClick, composer, Updater.updateChangedFlags( 385 ), defaults );
                break;
        }

        return Unit.INSTANCE;
    }
}
