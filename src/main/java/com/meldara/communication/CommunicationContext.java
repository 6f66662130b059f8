package com.meldara.communication;

/**
 * The process-wide receiver state under the name that the listener registry imports statically:
 * every field and method is CommManager's own (static members are inherited), so both names read
 * and write the same lists and values.
 */
public class CommunicationContext extends CommManager {
}
