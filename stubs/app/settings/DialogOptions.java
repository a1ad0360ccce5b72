// Stand-in for the embedded SDK's prompt settings: the texts of the confirmation dialog and which
// of its optional buttons to show.
package app.settings;

public class DialogOptions {

    public final String title;
    public final String message;
    public final String neutralButton;
    public final String negativeButton;
    public final String positiveButton;
    public final boolean showNegative;
    public final boolean showPositive;

    public DialogOptions(String title, String message, String neutralButton, String negativeButton,
            String positiveButton, boolean showNegative, boolean showPositive) {
        this.title = title;
        this.message = message;
        this.neutralButton = neutralButton;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.showNegative = showNegative;
        this.showPositive = showPositive;
    }
}
