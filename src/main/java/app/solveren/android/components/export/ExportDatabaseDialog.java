/*
 * Keeps the activity result launcher it is given in a final field and adds no behaviour of its
 * own.
 */
package app.solveren.android.components.export;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.annotation.NonNull;

public final class ExportDatabaseDialog {

    public final ManagedActivityResultLauncher launcher;

    public ExportDatabaseDialog( @NonNull ManagedActivityResultLauncher launcher ) {
        super();
        this.launcher = launcher;
    }
}
