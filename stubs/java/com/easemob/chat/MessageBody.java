// Stand-in for the chat SDK (in-process): base of the message bodies.
package com.easemob.chat;

public abstract class MessageBody {
}
