package app.solveren.android.components.menu;

import androidx.annotation.NonNull;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes a single menu entry with the arguments it was drawn with.
 */
public final class ListMenuEntryAction implements Function2<GapComposer, Integer, Unit> {

    /**
     * These fields are set once at construction and never changed, so each recomposition draws the
     * entry with exactly the same arguments.
     */
    public final GridMenu menu;
    public final String title;
    public final ComposableLambdaImpl content;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function0<Unit> onClick;
    public final Function0<Unit> onLongClick;
    public final Function2 trailingContent;
    public final int dirty0;

    public ListMenuEntryAction( final GridMenu menu, final String title, final ComposableLambdaImpl content, final Modifier modifier, final boolean enabled, final Function0<Unit> onClick, final Function0<Unit> onLongClick, final Function2 trailingContent, final int dirty1, final int dirty0 ) {

        this.menu = menu;
        this.title = title;
        this.content = content;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.trailingContent = trailingContent;
        this.dirty0 = dirty0;
    }

    @NonNull
    @Override
    public Unit invoke( GapComposer composer, Integer integer ) {
        // The changed flags are rebuilt from a fixed value rather than passed through. dirty0 is
        // forwarded as the final argument so the entry keeps its original default-argument state.
        menu.Entry( title, content, modifier, enabled, onClick, onLongClick, trailingContent, composer, Updater.updateChangedFlags( 12582961 ), dirty0 );
        return Unit.INSTANCE;
    }
}
