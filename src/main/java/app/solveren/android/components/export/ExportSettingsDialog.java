/*
 * Keeps the activity result launcher it is given in a final field and adds no behaviour of its
 * own.
 */
package app.solveren.android.components.export;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.annotation.NonNull;

public final class ExportSettingsDialog {

    public final ManagedActivityResultLauncher launcher;

    public ExportSettingsDialog( @NonNull ManagedActivityResultLauncher launcher ) {
        super();
        this.launcher = launcher;
    }
}
