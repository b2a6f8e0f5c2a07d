// Stand-in for the SDK's input suggestion.
package com.qiyukf.unicorn.protocol.attach.notification.model;

public class SuggestionItem {
}
