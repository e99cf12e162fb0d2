/*
 * Runs the app's start-up service: it sets up the process-wide BA context, raises the
 * service_create and service_start events, and keeps a static billing client for the ads in-app
 * product. At creation it connects to billing and restores purchases. Each billing flow is a
 * ResumableSub state machine that suspends at every WaitFor on a billing event and continues when
 * resume is called with that event's results. The flows share the static fields and write to
 * main's _prouser flag, then call main's FillList or UpdateAdsState. A nested receiver forwards
 * broadcasts to this service.
 */
package com.valbeno.ringmaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;

import com.android.billingclient.api.Purchase;

public class starter extends  android.app.Service{

	/**
	 * Set in each onCreate; the billing flows read main's module fields through it, so they need
	 * the service to have been created first.
	 */
	static starter mostCurrent;
	/**
	 * One BA per process, made on the first onCreate and kept across later service instances.
	 */
	public static BA processBA;
	private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The globals, sub table and ServiceHelper set-up run once per process; later onCreate
        // calls only bind the new instance.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.valbeno.ringmaster", "com.valbeno.ringmaster.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Calls main.initializeProcessGlobals through reflection; any failure is rethrown
                // unchecked, so the service cannot start without the globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs from this class's methods; handleStart and raiseEvent look
            // subs up by lower-case name in it.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.valbeno.ringmaster.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Runs _service_create, which may start billing and RestorePurchases.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The old start callback goes through the same path with zero flags and start id.
		onStartCommand(intent, 0, 0);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper does not run the start directly, a runnable is queued that raises
    	// service_create again before handleStart, then removes itself from the wait queue.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
                public void run() {
                    handleStart(intent);
                }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the process is killed, Android does not restart the service without a new
		// start request.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
    	super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// service_start may have no handler; then the start does nothing past the log line.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent is only wrapped when the handler takes a parameter; _service_start takes
    		// one, so it gets the IntentWrapper.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; nothing else is torn down here.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // No binding is offered.
        return null;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Shared by all billing flows; made in _process_globals and initialised in _service_create.
 */
public static BillingClientWrapper _billingclient = null;
/**
 * Cleared when the ads product is consumed; main's UpdateAdsState is then called.
 */
public static boolean _adssuppressed = false;
/**
 * Product id compared with each purchase's SKU to pick out the ads product.
 */
public static String _ads_sdk_id = "";
/**
 * Key passed to VerifyPurchase for non-test SKUs.
 */
public static String _billing_key = "";
/**
 * Guards billing start-up in _service_create.
 */
public static boolean _billingstarted = false;
public com.valbeno.ringmaster.main _main = null;
public com.valbeno.ringmaster.settings _settings = null;
public com.valbeno.ringmaster.globals _globals = null;
public com.valbeno.ringmaster.incomingmonitor _incomingmonitor = null;
public com.valbeno.ringmaster.notificationservice _notificationservice = null;
public com.valbeno.ringmaster.applist _applist = null;
public com.valbeno.ringmaster.vibrationpatterns _vibrationpatterns = null;

// Connects to billing, queries in-app purchases and re-applies the ads product;
// with no purchases the stored pro-user marker is removed.
public static class ResumableSub_RestorePurchases extends BA.ResumableSub {
/**
 * The callers pass null; the flows still work because every parent member they use is static.
 */
public ResumableSub_RestorePurchases(com.valbeno.ringmaster.starter parent) {
this.parent = parent;
}
com.valbeno.ringmaster.starter parent;
BillingClientWrapper.BillingResultWrapper _result = null;
List _purchases = null;
BillingClientWrapper.PurchaseWrapper _p = null;
BA.IterableList group;
int index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks to loop again; a return suspends until WaitFor
    // calls resume with the event arguments in result.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Suspends until billing_connected; resume then enters state 29, which reads the connect result.
Common.WaitFor("billing_connected", processBA, this, parent._billingclient.ConnectIfNeeded(processBA));
this.state = 29;
return;
case 29:
this.state = 1;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
if (true) break;

case 1:
this.state = 28;
// A failed connect jumps to state 28 and the flow ends.
if (_result.getIsSuccess()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.WaitFor("billing_purchasesquerycompleted", processBA, this, parent._billingclient.QueryPurchases(processBA,"inapp"));
this.state = 30;
return;
case 30:
this.state = 4;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (List) result[1];
// _result and _purchases now hold the query's outcome; a failed query skips to state 27.
Common.LogImpl("","Query completed: "+BA.ObjectToString(_result.getIsSuccess()),0);
if (true) break;

case 4:
this.state = 27;
if (_result.getIsSuccess()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 26;
// No in-app purchases leads to the demotion path (9); otherwise each purchase is checked (15).
if (_purchases.getSize()==0) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
// The pro-user marker is only touched if the file exists in internal storage.
if (Common.File.Exists(Common.File.getDirInternal(),"prouser")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
Common.File.Delete(Common.File.getDirInternal(),"prouser");
// Clears the flag in main and refreshes its list so the UI drops pro state.
parent.mostCurrent._main._prouser = false;
Common.CallSubNew(processBA,(Object)(parent.mostCurrent._main.getObject()),"FillList");
 if (true) break;

case 13:
this.state = 26;
 if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 25;
_p = new BillingClientWrapper.PurchaseWrapper();
// One wrapper is reused and rewrapped for each purchase; e.g. with two purchases, states 31, 18,
// 19, 24, 32 run twice, then 31 exits to 25.
group = _purchases;
index = 0;
groupLen = group.getSize();
this.state = 31;
if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 24;
// Any other SKU is ignored here.
if ((_p.getSku()).equals(parent._ads_sdk_id)) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 24;
_handleadspurchase(_p);
 if (true) break;

case 24:
this.state = 32;
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = 28;
 if (true) break;

case 28:
this.state = -1;
 if (true) break;

case 31:
this.state = 25;
// Loop test; when index reaches groupLen the flow goes to 25 and on to the end.
if (index < groupLen) {
this.state = 18;
_p.setObject((Purchase)(group.Get(index)));
}if (true) break;

case 32:
this.state = 31;
index++;
if (true) break;
}
}
}
}
// Connects to billing, queries in-app purchases and consumes the ads product.
public static class ResumableSub_ResetAds extends BA.ResumableSub {
public ResumableSub_ResetAds(com.valbeno.ringmaster.starter parent) {
this.parent = parent;
}
com.valbeno.ringmaster.starter parent;
BillingClientWrapper.BillingResultWrapper _result = null;
List _purchases = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Same connect-then-query steps as RestorePurchases, without logging.
Common.WaitFor("billing_connected", processBA, this, parent._billingclient.ConnectIfNeeded(processBA));
this.state = 9;
return;
case 9:
this.state = 1;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
if (true) break;

case 1:
this.state = 8;
if (_result.getIsSuccess()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.WaitFor("billing_purchasesquerycompleted", processBA, this, parent._billingclient.QueryPurchases(processBA,"inapp"));
this.state = 10;
return;
case 10:
this.state = 4;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (List) result[1];
if (true) break;

case 4:
this.state = 7;
if (_result.getIsSuccess()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// Only runs if both the connect and the query succeeded.
_consumeadsproduct(_purchases);
 if (true) break;

case 7:
this.state = 8;
 if (true) break;

case 8:
this.state = -1;
 if (true) break;
}
}
}
}
// Verifies and acknowledges an ads purchase, then marks the user as pro.
public static class ResumableSub_HandleAdsPurchase extends BA.ResumableSub {
/**
 * The wrapper is kept by reference; the flow reads it again after the acknowledge wait.
 */
public ResumableSub_HandleAdsPurchase(com.valbeno.ringmaster.starter parent,BillingClientWrapper.PurchaseWrapper _p) {
this.parent = parent;
this._p = _p;
}
com.valbeno.ringmaster.starter parent;
BillingClientWrapper.PurchaseWrapper _p;
BillingClientWrapper.BillingResultWrapper _result = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// 1 is the purchased state
if (_p.getPurchaseState()!=1) { 
// Any other state ends the flow without granting anything.
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
// Test products skip signature verification
if (Common.Not(_p.getSku().startsWith("android.test"))) { 
// A failed verification ends the flow at state 9, so _prouser stays as it was.
if (Common.Not(parent._billingclient.VerifyPurchase(_p,parent._billing_key))) { 
this.state = 9;
}
}if (true) break;

case 9:
this.state = 10;
Common.LogImpl("","Invalid purchase",0);
if (true) return ;

case 10:
this.state = 13;
// Already acknowledged purchases skip the wait and go straight to state 13.
if (Common.Not(_p.getIsAcknowledged())) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// Suspends until billing_acknowledgecompleted; only the result is logged, and the flow goes on
// either way.
Common.WaitFor("billing_acknowledgecompleted", processBA, this, parent._billingclient.AcknowledgePurchase(processBA,_p.getPurchaseToken(),""));
this.state = 14;
return;
case 14:
this.state = 13;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
Common.LogImpl("","Acknowledged: "+BA.ObjectToString(_result.getIsSuccess()),0);
 if (true) break;

case 13:
this.state = -1;
// Set in memory only; the prouser file is not written here.
parent.mostCurrent._main._prouser = true;
if (true) return ;
}
}
}
}
// Consumes every ads product in the list and re-enables ads on success.
public static class ResumableSub_ConsumeAdsProduct extends BA.ResumableSub {
public ResumableSub_ConsumeAdsProduct(com.valbeno.ringmaster.starter parent,List _purchases) {
this.parent = parent;
this._purchases = _purchases;
}
com.valbeno.ringmaster.starter parent;
List _purchases;
BillingClientWrapper.PurchaseWrapper _p = null;
BillingClientWrapper.BillingResultWrapper _result = null;
BA.IterableList group;
int index;
int groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
// Same walk over the list as RestorePurchases; an empty list goes straight from 13 to 12 and ends.
_p = new BillingClientWrapper.PurchaseWrapper();
group = _purchases;
index = 0;
groupLen = group.getSize();
this.state = 13;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 11;
// Only the ads product is consumed; other SKUs go to state 11 and the next index.
if ((_p.getSku()).equals(parent._ads_sdk_id)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// Suspends per matching purchase, so consumes run one after another, not in parallel.
Common.WaitFor("billing_consumecompleted", processBA, this, parent._billingclient.Consume(processBA,_p.getPurchaseToken(),""));
this.state = 15;
return;
case 15:
this.state = 7;
_result = (BillingClientWrapper.BillingResultWrapper) result[0];
if (true) break;

case 7:
this.state = 10;
// A failed consume leaves ads suppressed and moves on to the next purchase.
if (_result.getIsSuccess()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
Common.LogImpl("","consumed",0);
parent._adssuppressed = Common.False;
// Asks main to refresh its ads from _adssuppressed.
Common.CallSubNew(processBA,(Object)(parent.mostCurrent._main.getObject()),"UpdateAdsState");
 if (true) break;

case 10:
this.state = 11;
 if (true) break;

case 11:
this.state = 14;
 if (true) break;

case 12:
this.state = -1;
 if (true) break;

case 13:
this.state = 12;
if (index < groupLen) {
this.state = 3;
_p.setObject((Purchase)(group.Get(index)));
}if (true) break;

case 14:
this.state = 13;
index++;
if (true) break;
}
}
}
}
/**
 * Empty handler; the acknowledge result is read by the WaitFor in HandleAdsPurchase.
 */
public static void  _billing_acknowledgecompleted(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
/**
 * Returns true for every unhandled error.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return true;
}
public static void  _billing_consumecompleted(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static void  _billing_purchasesquerycompleted(BillingClientWrapper.BillingResultWrapper _result,List _purchases) throws Exception{
}
/**
 * Runs for purchase updates reported by the billing client; on failure the list is ignored.
 */
public static String  _billing_purchasesupdated(BillingClientWrapper.BillingResultWrapper _result,List _purchases) throws Exception{
BillingClientWrapper.PurchaseWrapper _p = null;
int _i = 0;
if (_result.getIsSuccess()) { 
_p = new BillingClientWrapper.PurchaseWrapper();
{
final int step = 1;
// limit is size-1, so an empty list gives -1 and the loop body never runs; three purchases give i
// = 0, 1, 2.
final int limit = (int) (_purchases.getSize()-1);
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
_p.setObject((Purchase)(_purchases.Get(_i)));
if ((_p.getSku()).equals(_ads_sdk_id)) { 
// Starts the flow with the shared wrapper; it may suspend while the loop rewraps that same
// wrapper.
_handleadspurchase(_p);
 }else {
Common.LogImpl("","Unexpected product...",0);
 };
 }
};
 }
// Returns an empty string on every path.
return "";
}
public static void  _billing_connected(BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static void  _consumeadsproduct(List _purchases) throws Exception{
// Starts the state machine at state 0; it runs until its first WaitFor, then this call returns.
ResumableSub_ConsumeAdsProduct rsub = new ResumableSub_ConsumeAdsProduct(null,_purchases);
rsub.resume(processBA, null);
}
public static String  _process_globals() throws Exception{
// Called through main.initializeProcessGlobals in onCreate, before any billing flow can run.
_billingclient = new BillingClientWrapper();
_adssuppressed = false;
// Both strings are decoded from byte arrays at start-up.
_ads_sdk_id = BA.__b(new byte[]{}, 770960);
_billing_key = BA.__b(new byte[]{}, 627100);
_billingstarted = false;
return "";
}
public static void  _handleadspurchase(BillingClientWrapper.PurchaseWrapper _p) throws Exception{
ResumableSub_HandleAdsPurchase rsub = new ResumableSub_HandleAdsPurchase(null,_p);
rsub.resume(processBA, null);
}
public static void  _resetads() throws Exception{
ResumableSub_ResetAds rsub = new ResumableSub_ResetAds(null);
rsub.resume(processBA, null);
}
public static void  _restorepurchases() throws Exception{
ResumableSub_RestorePurchases rsub = new ResumableSub_RestorePurchases(null);
rsub.resume(processBA, null);
}
public static String  _service_create() throws Exception{
// Billing is initialised with the event prefix "billing", so its events reach the billing_ subs
// and WaitFor calls.
if (Common.Not(_billingstarted)) { 
_billingclient.Initialize(processBA,"billing");
_restorepurchases();
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Keeps the starter service out of automatic foreground mode.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static class starter_BR extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BA.LogInfo("** Receiver (starter) OnReceive **");
        // A service intent is built for each broadcast, so the service is started even when the
        // broadcast intent is null.
        Intent serviceIntent = new Intent(context, starter.class);
        // Forward the received intent to the service
        if (intent != null)
            serviceIntent.putExtra("b4a_internal_intent", intent);
        // Starts the service from the receiver through the helper, passing the BA class.
        ServiceHelper.StarterHelper.startServiceFromReceiver(context, serviceIntent, true, BA.class);
    }
}
}
