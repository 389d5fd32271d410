package app.platform.bridge;

import completion.TaskSource;

/** The pigeon reply of a billing host call, as the consume path names it (the same reply as TaskSource). */
public interface BridgeTarget extends TaskSource {
}
