/*
 * Limits the ImportDialog it extends to CSV and spreadsheet files by passing the launcher to the
 * superclass and returning the MIME list below.
 */
package app.solveren.android.components.import_;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.annotation.NonNull;

public final class ImportSettings extends ImportDialog {

    /**
     * Four types are accepted. getSupportedMimes returns this same array rather than a copy, so
     * any change to it carries over to later calls.
     */
    public final String[] supportedMimes = new String[]{
            "text/csv",
            "text/comma-separated-values",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    };

    public ImportSettings( ManagedActivityResultLauncher launcher ) {
        super( launcher );
    }

    @NonNull
    @Override
    public final String[] getSupportedMimes( ) {
        return supportedMimes;
    }
}
