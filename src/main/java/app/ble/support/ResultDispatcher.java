/*
 * Turns a finished Outcome into the single reply that resumes a waiting EngagementContinuation.
 * The constructor fixes classId, and invoke switches on it. The id chooses two things: the type
 * the success value is cast to before Replies.wrap, and the error class whose code and message
 * fill a failure reply. Ids 0 to 12 read PlatformError and keep its details. Ids 13 to 23 read
 * CodedError, and 24, 25 and every other id read CodedFailure; both of those groups always leave
 * details null. Any other Throwable is described by its class name, its toString and a
 * cause-and-stack-trace string.
 */
package app.ble.support;

import app.engagement.EngagementContinuation;

import android.util.Log;

import collections.Lists;
import errors.CodedError;
import failures.CodedFailure;
import messaging.Replies;
import result.Outcome;
import result.OutcomeFailure;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Passes a finished outcome on to the continuation: a wrapped value on success,
 * or a three-element list (code, message, details) on failure.
 */
public final class ResultDispatcher implements Function1 {
    /**
     * The one continuation every case resumes; invoke copies it into a local inside each case
     * before resuming.
     */
    public final EngagementContinuation continuation;
    /**
     * Selects the switch case in invoke. Values 0 to 25 have their own case, and any other int,
     * including a negative one, falls to the default, which behaves exactly like ids 24 and 25.
     */
    public final int classId;

    /**
     * Stores both arguments as given without checking them; a null continuation would surface only
     * as a NullPointerException at the resume call inside invoke.
     */
    public ResultDispatcher(EngagementContinuation continuation, int classId) {
        this.classId = classId;
        this.continuation = continuation;
    }

    /**
     * Expects an Outcome. Anything else fails the cast with ClassCastException before any reply is
     * built, so this call does not resume the continuation. Every branch that gets past the cast
     * resumes once and returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object result) {
        int kind = this.classId;
        // The Outcome cast happens before the switch, so a wrong argument type throws even for ids
        // whose success reply never looks at the value.
        Object value = ((Outcome) result).value;
        switch (kind) {
            case 0: {
                // The branch is chosen from what exceptionOrNull returns: a non-null Throwable
                // means failure, and only then is an error reply built; otherwise value itself is
                // treated as the success payload.
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                // Failure takes priority, so once a Throwable is found the payload is not examined
                // or cast at all.
                if (error != null) {
                    List reply;
                    // PlatformError is the only error class read field by field in ids 0 to 12,
                    // and it is the only one whose details are copied into the reply.
                    if (error instanceof PlatformError) {
                        // The array is sized three and filled by index, so each field keeps a
                        // fixed position even when one of them, such as details, is null.
                        Object[] fields = new Object[3];
                        PlatformError platformError = (PlatformError) error;
                        fields[0] = platformError.code;
                        fields[1] = platformError.errorMessage;
                        fields[2] = platformError.details;
                        reply = Lists.of(fields);
                    } else {
                        // Fallback for any other Throwable, always three strings. Take an
                        // IllegalStateException with message "bad" and no cause. It gives
                        // "IllegalStateException", then "java.lang.IllegalStateException: bad",
                        // then a string that starts "Cause: null, Stacktrace: " and ends with
                        // Android's formatted stack trace. The cause prints as "null" through
                        // string concatenation.
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    // Failure replies go to resume as a bare list, not through Replies.wrap, which
                    // every success branch uses.
                    continuation.resume(reply);
                } else {
                    // An OutcomeFailure payload is swapped for null before the cast, so wrap
                    // receives null instead of the cast throwing ClassCastException.
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    // Id 0 expects a Long. A non-null payload of any other type throws
                    // ClassCastException here, after the failure check but before resume, so the
                    // continuation is left unresumed.
                    continuation.resume(Replies.wrap((Long) value));
                }
                // Every case ends by returning Unit.INSTANCE, the value a Kotlin Function1
                // returning Unit has to yield.
                return Unit.INSTANCE;
            }
            // Id 1 differs from id 0 only in casting the success value to a raw List. The same
            // List cast appears again for ids 12, 24 and 25 and for the default case.
            case 1: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof PlatformError) {
                        Object[] fields = new Object[3];
                        PlatformError platformError = (PlatformError) error;
                        fields[0] = platformError.code;
                        fields[1] = platformError.errorMessage;
                        fields[2] = platformError.details;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    continuation.resume(Replies.wrap((List) value));
                }
                return Unit.INSTANCE;
            }
            // Ids 2, 4, 5 and 9 share this exact shape: PlatformError failures keep their details,
            // and the success value is a Boolean, or null after the OutcomeFailure guard.
            case 2: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof PlatformError) {
                        Object[] fields = new Object[3];
                        PlatformError platformError = (PlatformError) error;
                        fields[0] = platformError.code;
                        fields[1] = platformError.errorMessage;
                        fields[2] = platformError.details;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    continuation.resume(Replies.wrap((Boolean) value));
                }
                return Unit.INSTANCE;
            }
            // Id 3 never reads the success value. When there is no Throwable it resumes with
            // Replies.wrap(null), so a successful payload of any type is dropped and cannot fail a
            // cast.
            case 3: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof PlatformError) {
                        Object[] fields = new Object[3];
                        PlatformError platformError = (PlatformError) error;
                        fields[0] = platformError.code;
                        fields[1] = platformError.errorMessage;
                        fields[2] = platformError.details;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    continuation.resume(Replies.wrap(null));
                }
                return Unit.INSTANCE;
            }
            // Identical to id 2: a Boolean payload and PlatformError failures with details.
            case 4: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof PlatformError) {
                        Object[] fields = new Object[3];
                        PlatformError platformError = (PlatformError) error;
                        fields[0] = platformError.code;
                        fields[1] = platformError.errorMessage;
                        fields[2] = platformError.details;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    continuation.resume(Replies.wrap((Boolean) value));
                }
                return Unit.INSTANCE;
            }
            // Id 5 is the third Boolean case; a payload of another type, such as a Long, throws at
            // the cast below.
            case 5: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof PlatformError) {
                        Object[] fields = new Object[3];
                        PlatformError platformError = (PlatformError) error;
                        fields[0] = platformError.code;
                        fields[1] = platformError.errorMessage;
                        fields[2] = platformError.details;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    continuation.resume(Replies.wrap((Boolean) value));
                }
                return Unit.INSTANCE;
            }
            // Id 6, like ids 3 and 8, ignores the success payload and answers with wrap(null),
            // while its failures still go through the PlatformError path and keep details.
            case 6: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof PlatformError) {
                        Object[] fields = new Object[3];
                        PlatformError platformError = (PlatformError) error;
                        fields[0] = platformError.code;
                        fields[1] = platformError.errorMessage;
                        fields[2] = platformError.details;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    continuation.resume(Replies.wrap(null));
                }
                return Unit.INSTANCE;
            }
            // Id 7 is the only case that casts the success value to byte[] before wrapping it.
            case 7: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof PlatformError) {
                        Object[] fields = new Object[3];
                        PlatformError platformError = (PlatformError) error;
                        fields[0] = platformError.code;
                        fields[1] = platformError.errorMessage;
                        fields[2] = platformError.details;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    // A null payload and an OutcomeFailure payload both reach wrap as null here,
                    // so the reply does not distinguish them.
                    continuation.resume(Replies.wrap((byte[]) value));
                }
                return Unit.INSTANCE;
            }
            // Id 8 sends wrap(null) on success whatever the payload holds, as ids 3 and 6 do.
            case 8: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof PlatformError) {
                        Object[] fields = new Object[3];
                        PlatformError platformError = (PlatformError) error;
                        fields[0] = platformError.code;
                        fields[1] = platformError.errorMessage;
                        fields[2] = platformError.details;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    continuation.resume(Replies.wrap(null));
                }
                return Unit.INSTANCE;
            }
            // Id 9 is the last Boolean case in the PlatformError range.
            case 9: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof PlatformError) {
                        Object[] fields = new Object[3];
                        PlatformError platformError = (PlatformError) error;
                        fields[0] = platformError.code;
                        fields[1] = platformError.errorMessage;
                        fields[2] = platformError.details;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    continuation.resume(Replies.wrap((Boolean) value));
                }
                return Unit.INSTANCE;
            }
            // Ids 10 and 11 repeat id 0: a Long success value and PlatformError failures with
            // details.
            case 10: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof PlatformError) {
                        Object[] fields = new Object[3];
                        PlatformError platformError = (PlatformError) error;
                        fields[0] = platformError.code;
                        fields[1] = platformError.errorMessage;
                        fields[2] = platformError.details;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    // The Long cast does not widen, so an Integer payload throws
                    // ClassCastException here instead of being converted.
                    continuation.resume(Replies.wrap((Long) value));
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof PlatformError) {
                        Object[] fields = new Object[3];
                        PlatformError platformError = (PlatformError) error;
                        fields[0] = platformError.code;
                        fields[1] = platformError.errorMessage;
                        fields[2] = platformError.details;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    continuation.resume(Replies.wrap((Long) value));
                }
                return Unit.INSTANCE;
            }
            // Id 12 closes the PlatformError range; from id 13 on, error details are never copied
            // into a reply.
            case 12: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof PlatformError) {
                        Object[] fields = new Object[3];
                        PlatformError platformError = (PlatformError) error;
                        fields[0] = platformError.code;
                        fields[1] = platformError.errorMessage;
                        fields[2] = platformError.details;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    // The raw List cast checks only the outer type; the element types are not
                    // inspected here.
                    continuation.resume(Replies.wrap((List) value));
                }
                return Unit.INSTANCE;
            }
            // Ids 13 to 23 switch the recognised error class to CodedError, which supplies only a
            // code and a message.
            case 13: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    // Only CodedError is matched here; any Throwable that is not a CodedError
                    // takes the generic three-string branch below.
                    if (error instanceof CodedError) {
                        Object[] fields = new Object[3];
                        CodedError codedError = (CodedError) error;
                        fields[0] = codedError.code;
                        fields[1] = codedError.errorMessage;
                        // The third slot is set to an explicit null so the list still has three
                        // entries, in the same positions the PlatformError cases fill.
                        fields[2] = null;
                        reply = Lists.of(fields);
                    } else {
                        // Same generic description as in the earlier cases, so the reply is three
                        // strings whenever the error is not a CodedError.
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    // Ids 13, 14, 15, 17 to 21 and 23 all answer success like this, with
                    // wrap(null), and ignore the payload.
                    continuation.resume(Replies.wrap(null));
                }
                return Unit.INSTANCE;
            }
            case 14: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof CodedError) {
                        Object[] fields = new Object[3];
                        CodedError codedError = (CodedError) error;
                        fields[0] = codedError.code;
                        fields[1] = codedError.errorMessage;
                        fields[2] = null;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    continuation.resume(Replies.wrap(null));
                }
                return Unit.INSTANCE;
            }
            case 15: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof CodedError) {
                        Object[] fields = new Object[3];
                        CodedError codedError = (CodedError) error;
                        fields[0] = codedError.code;
                        fields[1] = codedError.errorMessage;
                        fields[2] = null;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    continuation.resume(Replies.wrap(null));
                }
                return Unit.INSTANCE;
            }
            // Id 16 and id 22 are the only CodedError cases that pass a typed payload on. Here it
            // is a Long, checked first against OutcomeFailure.
            case 16: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof CodedError) {
                        Object[] fields = new Object[3];
                        CodedError codedError = (CodedError) error;
                        fields[0] = codedError.code;
                        fields[1] = codedError.errorMessage;
                        fields[2] = null;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    continuation.resume(Replies.wrap((Long) value));
                }
                return Unit.INSTANCE;
            }
            // Ids 17 to 21 are identical: CodedError failures with null details, and an empty
            // success reply that never reads the payload.
            case 17: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof CodedError) {
                        Object[] fields = new Object[3];
                        CodedError codedError = (CodedError) error;
                        fields[0] = codedError.code;
                        fields[1] = codedError.errorMessage;
                        fields[2] = null;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    continuation.resume(Replies.wrap(null));
                }
                return Unit.INSTANCE;
            }
            case 18: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof CodedError) {
                        Object[] fields = new Object[3];
                        CodedError codedError = (CodedError) error;
                        fields[0] = codedError.code;
                        fields[1] = codedError.errorMessage;
                        fields[2] = null;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    continuation.resume(Replies.wrap(null));
                }
                return Unit.INSTANCE;
            }
            case 19: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof CodedError) {
                        Object[] fields = new Object[3];
                        CodedError codedError = (CodedError) error;
                        fields[0] = codedError.code;
                        fields[1] = codedError.errorMessage;
                        fields[2] = null;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    continuation.resume(Replies.wrap(null));
                }
                return Unit.INSTANCE;
            }
            case 20: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof CodedError) {
                        Object[] fields = new Object[3];
                        CodedError codedError = (CodedError) error;
                        fields[0] = codedError.code;
                        fields[1] = codedError.errorMessage;
                        fields[2] = null;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    continuation.resume(Replies.wrap(null));
                }
                return Unit.INSTANCE;
            }
            case 21: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof CodedError) {
                        Object[] fields = new Object[3];
                        CodedError codedError = (CodedError) error;
                        fields[0] = codedError.code;
                        fields[1] = codedError.errorMessage;
                        fields[2] = null;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    continuation.resume(Replies.wrap(null));
                }
                return Unit.INSTANCE;
            }
            // Id 22 is the only case whose success value is cast to String; a payload of any other
            // type throws ClassCastException before resume.
            case 22: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof CodedError) {
                        Object[] fields = new Object[3];
                        CodedError codedError = (CodedError) error;
                        fields[0] = codedError.code;
                        fields[1] = codedError.errorMessage;
                        fields[2] = null;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    continuation.resume(Replies.wrap((String) value));
                }
                return Unit.INSTANCE;
            }
            // Id 23 is the last CodedError case and, like id 13, answers success with wrap(null).
            case 23: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof CodedError) {
                        Object[] fields = new Object[3];
                        CodedError codedError = (CodedError) error;
                        fields[0] = codedError.code;
                        fields[1] = codedError.errorMessage;
                        fields[2] = null;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    continuation.resume(Replies.wrap(null));
                }
                return Unit.INSTANCE;
            }
            // From id 24 on, CodedFailure is the matched error class. It uses the same
            // code-and-message layout, with null details, as the CodedError cases.
            case 24: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof CodedFailure) {
                        Object[] fields = new Object[3];
                        CodedFailure codedFailure = (CodedFailure) error;
                        fields[0] = codedFailure.code;
                        fields[1] = codedFailure.errorMessage;
                        fields[2] = null;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    // The payload must be a List, null or an OutcomeFailure to reach resume; an
                    // empty list passes through unchanged, since only its type is checked.
                    continuation.resume(Replies.wrap((List) value));
                }
                return Unit.INSTANCE;
            }
            // Id 25 repeats id 24 exactly: CodedFailure failures and a List success value.
            case 25: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof CodedFailure) {
                        Object[] fields = new Object[3];
                        CodedFailure codedFailure = (CodedFailure) error;
                        fields[0] = codedFailure.code;
                        fields[1] = codedFailure.errorMessage;
                        fields[2] = null;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    continuation.resume(Replies.wrap((List) value));
                }
                return Unit.INSTANCE;
            }
            // Reached for any classId outside 0 to 25. It duplicates ids 24 and 25, so an
            // unexpected id still produces a reply whenever the payload is a List, null or an
            // OutcomeFailure.
            default: {
                Throwable error = Outcome.exceptionOrNull(value);
                EngagementContinuation continuation = this.continuation;
                if (error != null) {
                    List reply;
                    if (error instanceof CodedFailure) {
                        Object[] fields = new Object[3];
                        CodedFailure codedFailure = (CodedFailure) error;
                        fields[0] = codedFailure.code;
                        fields[1] = codedFailure.errorMessage;
                        fields[2] = null;
                        reply = Lists.of(fields);
                    } else {
                        reply = Lists.of(new String[]{error.getClass().getSimpleName(), error.toString(),
                                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    continuation.resume(reply);
                } else {
                    if (value instanceof OutcomeFailure) {
                        value = null;
                    }
                    // Like every branch of the switch, this reaches resume at most once per invoke
                    // call, and only after the cast has succeeded.
                    continuation.resume(Replies.wrap((List) value));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
