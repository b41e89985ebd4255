package com.assaabloy.lorvotor.android.startup;

/**
 * What a startup subtask asks the splash screen to show in a dialog before it starts the next
 * activity (SubtaskResult.withDialogForIntent); no subtask asks for one yet.
 */
public class DialogOptions {
}
