/*
 * Stand-in for Google Play services' NodeApi. This device is the watch; the paired phone is
 * connected while this app on it answers the data layer's listener action (a service of this
 * package with an intent filter for BIND_LISTENER).
 */
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * NodeApi is a class here, where the library declares it as an interface, and node ids are fixed
 * strings rather than ids the service gives each device.
 */
public class NodeApi {
    static final String LOCAL_NODE_ID = "watch";
    static final String PHONE_NODE_ID = "phone";

    public interface GetLocalNodeResult extends Result {
        Node getNode();
    }

    public interface GetConnectedNodesResult extends Result {
        List<Node> getNodes();
    }

    public PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client) {
        return new PendingResult<>(client, new Supplier<GetLocalNodeResult>() {
            @Override
            public GetLocalNodeResult get() {
                return new GetLocalNodeResult() {
                    @Override
                    public Node getNode() {
                        return node(LOCAL_NODE_ID);
                    }

                    @Override
                    public Status getStatus() {
                        // This status is always success, as is the one in getConnectedNodes,
                        // whereas the library's status can report a failed call.
                        return new Status(true);
                    }
                };
            }
        });
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(final GoogleApiClient client) {
        return new PendingResult<>(client, new Supplier<GetConnectedNodesResult>() {
            @Override
            public GetConnectedNodesResult get() {
                final List<Node> nodes = new ArrayList<>();
                if (phoneListener(client.getContext()) != null) {
                    nodes.add(node(PHONE_NODE_ID));
                }
                return new GetConnectedNodesResult() {
                    @Override
                    public List<Node> getNodes() {
                        return nodes;
                    }

                    @Override
                    public Status getStatus() {
                        return new Status(true);
                    }
                };
            }
        });
    }

    /** The phone app's listener service as an explicit intent, or null when none answers. */
    static Intent phoneListener(Context context) {
        Intent intent = new Intent("com.google.android.gms.wearable.BIND_LISTENER")
                .setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            return null;
        }
        return intent.setClassName(context, services.get(0).serviceInfo.name);
    }

    private static Node node(final String id) {
        return new Node() {
            @Override
            public String getId() {
                return id;
            }
        };
    }
}
