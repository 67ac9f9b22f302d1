/*
 * Field-less event posted on the EventBus; its type alone is the message.
 */
package com.almefen.changeyq.ui.event;

public class UpdateEvent {
}
