// Stand-in for the Facebook SDK's Graph response: the callers read the JSON object handed beside it.
package com.facebook;

public class GraphResponse {
}
