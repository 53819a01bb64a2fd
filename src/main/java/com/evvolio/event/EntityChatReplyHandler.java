package com.evvolio.event;

/**
 * Entity chat replies — registration currently does nothing.
 */
public class EntityChatReplyHandler {

    public static void register() {
    }

}
