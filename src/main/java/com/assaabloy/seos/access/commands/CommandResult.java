/*
 * Pairs a success or failure flag with the status word and, on success, the parsed response.
 * Instances come only from the two factories: success always records 9000, and failure always has
 * null data.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.StatusWord;

/**
 * Outcome of executing a {@link Command}.
 *
 * @param <T> type of the response data
 */
public final class CommandResult<T> {

    public enum Status {
        SUCCESS,
        FAILURE
    }

    private final Status status;
    private final StatusWord statusWord;
    private final T responseData;

    private CommandResult(Status status, StatusWord statusWord, T responseData) {
        this.status = status;
        this.statusWord = statusWord;
        this.responseData = responseData;
    }

    public static <T> CommandResult<T> success(T responseData) {
        return new CommandResult<>(Status.SUCCESS, StatusWord.NO_ERROR, responseData);
    }

    public static <T> CommandResult<T> failure(StatusWord statusWord) {
        return new CommandResult<>(Status.FAILURE, statusWord, null);
    }

    public Status status() {
        return status;
    }

    public StatusWord statusWord() {
        return statusWord;
    }

    public boolean hasResponseData() {
        // False on every failure, and also on a success made with null data.
        return responseData != null;
    }

    public T responseData() {
        return responseData;
    }

    @Override
    public String toString() {
        return "CommandResult{" + status + ", " + statusWord + ", " + responseData + '}';
    }
}
