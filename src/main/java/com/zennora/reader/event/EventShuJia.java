/*
 * Empty event; ReadBookshelfFragment reloads the shelf whenever one is posted.
 */
package com.zennora.reader.event;

public class EventShuJia{

}
