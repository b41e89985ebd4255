package com.assaabloy.lorvotor.api.ble;

/**
 * What an opening trigger answers for a scanned reader: open it with an opening type, or nothing.
 */
public interface OpeningTriggerAction {
    enum OpeningAction {
        NONE,
        OPEN
    }

    OpeningAction action();

    Reader reader();

    OpeningType openingType();

    /**
     * @return the address of the reader to open, or null when nothing is opened
     */
    default String getReaderAddress() {
        Reader reader = reader();
        return reader != null ? reader.address() : null;
    }

    static OpeningTriggerAction noOpening() {
        return Action.NO_OPENING;
    }

    static OpeningTriggerAction openReader(Reader reader, OpeningType openingType) {
        return new Action(OpeningAction.OPEN, reader, openingType);
    }

    /**
     * The actions the two factories above give.
     */
    final class Action implements OpeningTriggerAction {
        static final Action NO_OPENING = new Action(OpeningAction.NONE, null, null);

        private final OpeningAction action;
        private final Reader reader;
        private final OpeningType openingType;

        private Action(OpeningAction action, Reader reader, OpeningType openingType) {
            this.action = action;
            this.reader = reader;
            this.openingType = openingType;
        }

        @Override
        public OpeningAction action() {
            return action;
        }

        @Override
        public Reader reader() {
            return reader;
        }

        @Override
        public OpeningType openingType() {
            return openingType;
        }
    }
}
