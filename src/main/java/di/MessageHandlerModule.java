package di;

import app.handler.MessageHandler;

/**
 * Graph binding: the app-wide MessageHandler, built by ServiceModule.createEventHandler.
 */
public final class MessageHandlerModule {
    /**
     * The handler is bound through the method named createEventHandler.
     */
    public static MessageHandler provide() {
        return ServiceModule.INSTANCE.createEventHandler();
    }
}
