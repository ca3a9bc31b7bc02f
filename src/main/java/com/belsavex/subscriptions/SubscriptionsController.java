/*
 * Wraps the Play Billing client so native code can look up prices, check offer codes, list owned
 * purchases and buy one-time products or subscriptions, with every result sent back through static
 * native callbacks reached via the Companion. Each query and purchase path reaches the client only
 * inside a callback from init, which builds the client on first use and starts a connection.
 * Lookups go through getOneTimeProduct or getSubscriptionOffer, whose callbacks either report
 * prices or hand the details to startPurchase. The billingClient field is shared state: it is
 * created lazily, cleared on disconnect and read by the query and launch steps. Completed
 * purchases arrive later in onPurchasesUpdated, because this object is registered as the client's
 * purchase listener, and Play response codes are translated by getCode before they reach native
 * code.
 */
package com.belsavex.subscriptions;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belsavex.logger.Logger;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SubscriptionsController implements PurchasesUpdatedListener {
   /**
    * Result codes handed to native code through onPurchaseError; getCode maps Play response codes
    * onto these values, and any response it does not list becomes RESULT_OTHER.
    */
   public static final int RESULT_OK = 0;
   public static final int RESULT_BILLING_UNAVAILABLE = 1;
   public static final int RESULT_NOT_SUPPORTED = 2;
   public static final int RESULT_ALREADY_OWNED = 3;
   public static final int RESULT_ITEM_UNAVAILABLE = 4;
   public static final int RESULT_SERVICE_DISCONNECTED = 5;
   public static final int RESULT_TIMEOUT = 6;
   public static final int RESULT_SERVICE_UNAVAILABLE = 7;
   public static final int RESULT_CANCEL = 8;
   public static final int NO_SUCH_OFFER = 9;
   public static final int RESULT_OTHER = 10;

   public static final SubscriptionsController.Companion Companion = new SubscriptionsController.Companion();
   /**
    * Used both to build the billing client and as the host activity when a purchase flow is
    * launched.
    */
   private final Activity activity;
   /**
    * Null until the first init and again after a service disconnect, in which case the next init
    * builds a fresh client.
    */
   private BillingClient billingClient;

   public SubscriptionsController(Activity activity) {
      super();
      this.activity = activity;
   }

   /**
    * Reports whether an offer whose id equals promocode exists under any base plan of the
    * subscription, since the empty base plan id turns off base plan filtering. If no offer
    * matches, getSubscriptionOffer may fall back to the base plan offer with a null id, which
    * never equals a non-empty code, so the answer is false; for "free-trial" a prefixed offer such
    * as "free-trial-7d" is selected, and it does not equal the code either.
    */
   public final void existsPromocode(final String productId, final String promocode) {
      // An empty code is answered false at once, without connecting to billing.
      if (promocode.length() == 0) {
         Companion.onPromocodeExistsResult(promocode, false);
         return;
      }
      this.getSubscriptionOffer(productId, "", promocode, (product, offer, code) -> {
         ProductDetails.SubscriptionOfferDetails offerDetails = (ProductDetails.SubscriptionOfferDetails) offer;
         Companion.onPromocodeExistsResult(promocode, Objects.equals(offerDetails != null ? offerDetails.getOfferId() : null, promocode));
         return Unit.INSTANCE;
      });
   }

   public final void getBoughtProducts(boolean includeAcknowledged) {
      this.init(code -> {
         // A failed setup ends here without any callback to native code.
         if ((Integer) code != 0) {
            return Unit.INSTANCE;
         }
         // One-time products first, then subscriptions
         doQueryBoughtProducts("inapp", includeAcknowledged, () -> {
            doQueryBoughtProducts("subs", includeAcknowledged, () -> Unit.INSTANCE);
            return Unit.INSTANCE;
         });
         return Unit.INSTANCE;
      });
   }

   /**
    * Reports the formatted total and per-unit price of a one-time product, plus the raw micros.
    * For 4990000 micros and units 5 the price is 4.99 and the unit price 0.998, which rounds to 1
    * under two fraction digits; units of 0 divides as a double and yields infinity rather than
    * throwing.
    */
   public final void getOneTimeInfo(final String productId, final int units) {
      this.getOneTimeProduct(productId, (product, code) -> {
         if (product != null) {
            ProductDetails.OneTimePurchaseOfferDetails priceInfo = ((ProductDetails) product).getOneTimePurchaseOfferDetails();
            if (priceInfo != null) {
               NumberFormat formatter = NumberFormat.getCurrencyInstance();
               // With at most two and at least zero fraction digits, a whole price such as 5000000
               // micros prints as 5 rather than 5.00.
               formatter.setMaximumFractionDigits(2);
               formatter.setMinimumFractionDigits(0);
               // The formatter uses the device's default locale for layout, but the currency
               // symbol comes from the product.
               formatter.setCurrency(Currency.getInstance(priceInfo.getPriceCurrencyCode()));
               long priceAmountMicros = priceInfo.getPriceAmountMicros();
               // Prices are held in micros, millionths of a currency unit, so 4990000 becomes
               // 4.99.
               double price = (double)priceAmountMicros / (double)1000000;
               String formattedPrice = formatter.format(price);
               String formattedUnitPrice = formatter.format(price / (double)units);
               Companion.onOneTimeInfo(productId, formattedPrice, formattedUnitPrice, priceAmountMicros);
               return Unit.INSTANCE;
            }
         }

         // Reached when the product is not found, setup fails or no one-time offer exists, so
         // native code always gets an answer for this product id.
         Companion.onOneTimeInfo(productId, "", "", 0L);
         return Unit.INSTANCE;
      });
   }

   /**
    * Selects an offer through getSubscriptionOffer and reports its intro price, main price, free
    * phase length, intro phase length and a per-month price taken from the pricing phases, in the
    * order Play lists them.
    */
   public final void getSubscriptionInfo(final String productId, final String basePlanId, final String offerId) {
      this.getSubscriptionOffer(productId, basePlanId, offerId, (product, offer, code) -> {
         ProductDetails.SubscriptionOfferDetails offerDetails = (ProductDetails.SubscriptionOfferDetails) offer;
         ProductDetails.PricingPhase phase = null;
         List phases;
         if (offerDetails != null) {
            ProductDetails.PricingPhases pricingInfo = offerDetails.getPricingPhases();
            if (pricingInfo != null) {
               phases = pricingInfo.getPricingPhaseList();
            } else {
               phases = null;
            }
         } else {
            phases = null;
         }

         if (offerDetails != null) {
            String detailsOfferId = offerDetails.getOfferId();
         }

         Logger.str("SubscriptionsController: pricing phases " + (phases != null ? phases.size() : null));
         if (phases != null) {
            phase = (ProductDetails.PricingPhase) CollectionsKt.firstOrNull(phases);
         }

         // No offer or no pricing phases yields empty strings and zeros.
         if (phase == null) {
            Companion.onPurchaseInfo(basePlanId, offerId, "", "", 0, 0, 0L, "");
            return Unit.INSTANCE;
         }

         // duration is filled only when the first phase costs nothing, and then holds that free
         // phase's length in days.
         boolean isFree = phase.getPriceAmountMicros() == 0L;
         int duration = 0;
         if (isFree) {
            duration = getDurationDaysFromPhase(phase);
         }

         // A free first phase is followed by the paid intro phase
         int introIndex;
         // Worked cases: [free P1W, 2.99 P1M, 9.99 P1M] gives intro 1, main 2 and duration 7;
         // [free P1W, 9.99 P1M] gives intro 1 and main capped back to 1; a lone [9.99 P1Y] gives
         // intro and main both 0.
         if (isFree && phases.size() > 1) {
            introIndex = 1;
         } else {
            introIndex = 0;
         }

         int mainIndex = introIndex + 1;
         int freeTrialDays;
         if (phases.size() <= mainIndex) {
            mainIndex = introIndex;
         }

         // The monthly figure comes from the intro phase; yearly phases are divided by 12, so
         // 59990000 micros over P1Y becomes 4999166 micros, which formats as 5.
         long monthlyPriceMicros = ((ProductDetails.PricingPhase) phases.get(introIndex)).getPriceAmountMicros();
         int days = getDurationDaysFromPhase((ProductDetails.PricingPhase) phases.get(introIndex));
         if (days >= 365) {
            monthlyPriceMicros = monthlyPriceMicros / (long)12;
         }

         // The intro phase length is reported as introDays only when a distinct main phase follows
         // it; [2.99 P1M, 9.99 P1M] reports 30, while a single-phase plan reports 0.
         if (introIndex == mainIndex) {
            freeTrialDays = 0;
         } else {
            freeTrialDays = days;
         }

         NumberFormat formatter = NumberFormat.getCurrencyInstance();
         formatter.setMaximumFractionDigits(2);
         formatter.setMinimumFractionDigits(0);
         // The intro phase's currency is applied to all three formatted prices.
         formatter.setCurrency(Currency.getInstance(((ProductDetails.PricingPhase) phases.get(introIndex)).getPriceCurrencyCode()));
         Logger.str("currency code " + ((ProductDetails.PricingPhase) phases.get(introIndex)).getPriceCurrencyCode());
         String introPrice = formatter.format((double)((ProductDetails.PricingPhase) phases.get(introIndex)).getPriceAmountMicros() / (double)1000000);
         String mainPrice = formatter.format((double)((ProductDetails.PricingPhase) phases.get(mainIndex)).getPriceAmountMicros() / (double)1000000);
         long introPriceMicros = ((ProductDetails.PricingPhase) phases.get(introIndex)).getPriceAmountMicros();
         String monthlyPrice = formatter.format((double)monthlyPriceMicros / (double)1000000);
         Companion.onPurchaseInfo(basePlanId, offerId, introPrice, mainPrice, duration, freeTrialDays, introPriceMicros, monthlyPrice);
         return Unit.INSTANCE;
      });
   }

   /**
    * Converts an ISO 8601 billing period to days with months as 30 and years as 365; any other
    * period, such as P3M or P6M, gives 0, which also keeps the yearly division in
    * getSubscriptionInfo from applying.
    */
   private final int getDurationDaysFromPhase(ProductDetails.PricingPhase phase) {
      switch (phase.getBillingPeriod()) {
         case "P1M":
            return 30;
         case "P1W":
            return 7;
         case "P1Y":
            return 365;
         case "P2M":
            return 60;
         case "P2W":
            return 14;
         default:
            break;
      }
      return 0;
   }

   /**
    * Builds the client once with this object as purchase listener and pending one-time purchases
    * enabled, then starts a connection on every call. onInitFinished receives the setup response
    * code boxed as an Integer, which is why callers cast it.
    */
   public final void init(final Function1 onInitFinished) {
      if (this.billingClient == null) {
         this.billingClient = BillingClient.newBuilder(this.activity).setListener(this)
                 .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
      }

      BillingClient client = this.billingClient;
      if (client != null) {
         client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
               // Dropping the reference makes the next init build a new client; callers still
               // waiting on a query get no notice.
               SubscriptionsController.this.billingClient = null;
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Logger.str("SubscriptionsController:onBillingSetupFinished(" + billingResult.getResponseCode() + ")");
                onInitFinished.invoke(billingResult.getResponseCode());
            }
         });
      }

   }

   /**
    * Only the first purchase and its first product id are considered. A non-pending purchase is
    * reported as a success after a one-time product lookup that sets the isInApp flag: a
    * subscription id finds no in-app product, so it is reported with false. A pending purchase is
    * reported as an error carrying the response code, so an OK result arrives as RESULT_OK. A null
    * or empty list reports an error with an empty product id, for example user cancel 1 becoming
    * RESULT_CANCEL.
    */
   @Override
   public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
       Logger.str("SubscriptionsController::onPurchasesUpdated(" + billingResult.getResponseCode() + " " + billingResult.getDebugMessage() + ")");
       String productId = "";
       if (purchases != null) {
           Purchase purchase = (Purchase) CollectionsKt.firstOrNull(purchases);
           if (purchase != null) {
               String id = (String) CollectionsKt.firstOrNull(purchase.getProducts());
               if (id != null) {
                   productId = id;
               }
               if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                   final String purchasedProductId = productId;
                   // Only one-time products are found by this lookup
                   getOneTimeProduct(productId, (product, code) -> {
                       String token = purchase.getPurchaseToken();
                       notifyPurchaseSuccess(purchasedProductId, token, product != null);
                       return Unit.INSTANCE;
                   });
                   return;
               }
               notifyPurchaseError(productId, billingResult.getResponseCode());
               return;
           }
       }
       notifyPurchaseError("", billingResult.getResponseCode());

   }

   /**
    * Connects, looks up the in-app product and starts the purchase flow; purchaseToken is attached
    * to the flow as its account id. A product that is not found is reported with the lookup's
    * response code.
    */
   public final void purchaseOneTimeProduct(final String productId, final String purchaseToken) {
      Logger.str("SubscriptionsController::purchaseOneTimeProduct(" + productId + ")");
      this.init(code -> {
         if ((Integer) code == 0) {
            getOneTimeProduct(productId, (product, responseCode) -> {
               if (product != null) {
                  startPurchase((ProductDetails) product, null, purchaseToken);
               } else {
                  notifyPurchaseError(productId, (Integer) responseCode);
               }
               return Unit.INSTANCE;
            });
         } else {
            // Setup failures are mapped and reported here directly, because the lookup is never
            // reached.
            Companion.onPurchaseError(productId, getCode((Integer) code));
         }
         return Unit.INSTANCE;
      });
   }

   /**
    * An empty offerId becomes null, so the offer search matches the base plan entry whose id is
    * null. With offerId "" and base plan "monthly" only monthly offers are searched and the plain
    * monthly plan is chosen; "free-trial" keeps the base plan and takes the first offer prefixed
    * with it.
    */
   public final void purchaseSubscription(final String productId, final String basePlanId, final String offerId, final String purchaseToken) {
      Logger.str("SubscriptionsController::purchaseSubscription(" + productId + ", " + basePlanId + ", " + offerId + ")");
      this.init(code -> {
         if ((Integer) code == 0) {
            // A specific offer other than the free trial is looked up across all base plans
            getSubscriptionOffer(productId, offerId.length() > 0 && !offerId.equals("free-trial") ? "" : basePlanId,
                    offerId.length() == 0 ? null : offerId, (product, offer, responseCode) -> {
                       if (offer != null) {
                          startPurchase((ProductDetails) product, (ProductDetails.SubscriptionOfferDetails) offer, purchaseToken);
                       } else {
                          notifyPurchaseError(productId, (Integer) responseCode);
                       }
                       return Unit.INSTANCE;
                    });
         } else {
            Companion.onPurchaseError(productId, getCode((Integer) code));
         }
         return Unit.INSTANCE;
      });
   }

   /**
    * Queries a single "inapp" product and calls back with its details, or null, and a response
    * code. A failed setup passes null and the setup code; a null client means the callback is
    * never called.
    */
   private final void getOneTimeProduct(String productId, final Function2 callback) {
      Logger.str("SubscriptionsController::getOneTimeProduct(" + productId + ")");
      QueryProductDetailsParams.Builder ProductQueryParamsBuilder = QueryProductDetailsParams.newBuilder().setProductList(
                java.util.Collections.singletonList(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("inapp").build()));
      if (ProductQueryParamsBuilder != null) {
         QueryProductDetailsParams params = ProductQueryParamsBuilder.build();
         this.init(code -> {
            if ((Integer) code != 0) {
               callback.invoke(null, code);
               return Unit.INSTANCE;
            }
            BillingClient client = billingClient;
            if (client != null) {
               client.queryProductDetailsAsync(params, (billingResult, result) -> {
                  List productDetailsList = result.getProductDetailsList();
                  Logger.str("SubscriptionsController::getOneTimeProduct(" + productId + ") found " + productDetailsList.size() + " products");
                  // The response code is the query's, so a successful query that found nothing
                  // gives null with OK.
                  callback.invoke(CollectionsKt.firstOrNull(productDetailsList), billingResult.getResponseCode());
               });
            }
            return Unit.INSTANCE;
         });
         return;
      }

      fail("Product list must be set to a non empty list.");
   }

   /**
    * Maps the Play response code to a RESULT_ constant before it is sent to native code.
    */
   private final void notifyPurchaseError(String productId, int responseCode) {
      Companion.onPurchaseError(productId, this.getCode(responseCode));
   }

   private final void notifyPurchaseSuccess(String productId, String token, boolean isInApp) {
      Companion.onPurchaseSuccess(productId, token, isInApp);
   }

   /**
    * Runs an asynchronous purchase query for one product type and hands the result to
    * onBoughtProductsQueried together with the listener that continues the chain. A null type
    * throws instead.
    */
   private final void doQueryBoughtProducts(String productType, final boolean includeAcknowledged, final Function0 listener) {
      if (productType != null) {
         BillingClient client = this.billingClient;
         if (client != null) {
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                    (billingResult, purchases) -> onBoughtProductsQueried(productType, listener, includeAcknowledged, billingResult, purchases));
         }

         return;
      }
      fail("Product type must be set");
   }

   /**
    * Reports every purchase as a success, skipping acknowledged ones unless includeAcknowledged is
    * set. isInApp is true only for the "inapp" type. The response code is only logged, so a failed
    * query with an empty list reports nothing and still calls the listener.
    */
   public static void onBoughtProductsQueried(String productType, Function0 listener, boolean includeAcknowledged,
           BillingResult billingResult, List purchases) {
      Logger.str("SubscriptionsController::doQueryBoughtProducts(" + productType + ") result: " + billingResult.getResponseCode()
              + ", count: " + purchases.size());
      for (Purchase purchase : (List<Purchase>) purchases) {
         if (!includeAcknowledged && purchase.isAcknowledged()) {
            continue;
         }
         String productId = (String) CollectionsKt.firstOrNull(purchase.getProducts());
         if (productId == null) {
            productId = "";
         }
         String token = purchase.getPurchaseToken();
         Companion.onPurchaseSuccess(productId, token, Objects.equals(productType, "inapp"));
      }
      listener.invoke();
   }

   /**
    * Builds one ProductDetailsParams for the product, attaching the one-time offer token if
    * present and the subscription offer token when an offer is given. It then launches the Play
    * purchase screen; the purchase itself is delivered later to onPurchasesUpdated.
    */
   private final void startPurchase(ProductDetails product, ProductDetails.SubscriptionOfferDetails offer, final String token) {
      String productId = product.getProductId();
      String basePlanId = offer != null ? offer.getBasePlanId() : null;
      String offerId = offer != null ? offer.getOfferId() : null;
      String message = "SubscriptionsController::startPurchase(" + productId + ", " + basePlanId + ", " + offerId + ")";
      Logger.str(message);
      BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
      productParamsBuilder.setProductDetails(product);

       if (product.getOneTimePurchaseOfferDetails() != null) {
           String priceOfferToken = product.getOneTimePurchaseOfferDetails().getOfferToken();
           if (priceOfferToken != null) {
               productParamsBuilder.setOfferToken(priceOfferToken);
           }
       }
       if (offer != null) {
           String offerToken = offer.getOfferToken();
           // An empty subscription offer token throws IllegalArgumentException rather than
           // reporting a purchase error.
           if (TextUtils.isEmpty(offerToken)) {
               fail("offerToken can not be empty");
               return;
           }
           productParamsBuilder.setOfferToken(offerToken);
       }
       List list = java.util.Collections.singletonList(productParamsBuilder.build());
       ArrayList paramsToVerify = new ArrayList<>(list);
       // The list built from singletonList always holds exactly one element here.
       if (!paramsToVerify.isEmpty()) {
      int index = 0;
      for (int size = paramsToVerify.size(); index < size; ++index) {
          Object element = paramsToVerify.get(index);
          BillingFlowParams.ProductDetailsParams param = (BillingFlowParams.ProductDetailsParams)element;
         if (param == null) {
            String errorMessage = "ProductDetailsParams cannot be null.";
            fail(errorMessage);
            return;
         }
      }
      BillingFlowParams.Builder paramsBuilder = BillingFlowParams.newBuilder();
      // The caller's token is passed as the account id of the billing flow.
      paramsBuilder.setObfuscatedAccountId(token);
      boolean allNonNull = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
      boolean allIsNull = TextUtils.isEmpty((CharSequence)null);
      if (allNonNull && !allIsNull) {
         String errorMessage = "Please provide Old SKU purchase information(token/id) or original external transaction id, not both.";
         fail(errorMessage);
         return;
      }
      paramsBuilder.setProductDetailsParamsList(paramsToVerify);
      BillingClient client = this.billingClient;
          BillingResult billingResult = client.launchBillingFlow(this.activity, paramsBuilder.build());

         // Only a failed launch is reported here; a successful launch waits for
         // onPurchasesUpdated.
         if (billingResult.getResponseCode() != 0) {
         String status = product.getProductId();
         notifyPurchaseError(status, billingResult.getResponseCode());
      }
      return;
   }
      fail("Details of the products must be provided.");
}
    /**
     * Queries one "subs" product and calls back with its details, the chosen offer and a response
     * code. Selection happens in three steps: optional filtering by base plan, then the first
     * offer whose id matches, then a fallback. Offers are visited in the order Play returns them,
     * so with several matches the first one wins.
     */
    private final void getSubscriptionOffer(String productId, String basePlanId, String offerId, final Function3 callback) {
        Logger.str("SubscriptionsController::getSubscriptionOffer(" + productId + ", " + basePlanId + ", " + offerId + ")");
        QueryProductDetailsParams.Builder ProductQueryParamsBuilder = QueryProductDetailsParams.newBuilder().setProductList(
                java.util.Collections.singletonList(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("subs").build()));
        if (ProductQueryParamsBuilder != null) {
            QueryProductDetailsParams params = ProductQueryParamsBuilder.build();
            this.init(code -> {
                if ((Integer) code != 0) {
                    callback.invoke(null, null, code);
                    return Unit.INSTANCE;
                }
                BillingClient client = billingClient;
                if (client != null) {
                    client.queryProductDetailsAsync(params, (billingResult, result) -> {
                        List productDetailsList = result.getProductDetailsList();
                        Logger.str("SubscriptionsController: found " + productDetailsList.size() + " products");
                        ProductDetails product = (ProductDetails) CollectionsKt.firstOrNull(productDetailsList);
                        if (product == null) {
                            callback.invoke(null, null, billingResult.getResponseCode());
                            return;
                        }
                        List offers = product.getSubscriptionOfferDetails();
                        if (offers == null) {
                            callback.invoke(product, null, billingResult.getResponseCode());
                            return;
                        }
                        // Logs every base plan and offer pair before filtering, to show what Play
                        // returned.
                        for (int index = 0; index < offers.size(); index++) {
                            ProductDetails.SubscriptionOfferDetails candidate = (ProductDetails.SubscriptionOfferDetails) offers.get(index);
                            Logger.str("basePlan:" + candidate.getBasePlanId() + " offer:" + candidate.getOfferId());
                        }
                        // "free-trial" works as a prefix request: any offer id starting with it
                        // qualifies, while every other id must match exactly.
                        boolean isFreeTrial = Objects.equals(offerId, "free-trial");
                        // An empty base plan id leaves every base plan's offers eligible.
                        if (basePlanId.length() != 0) {
                            ArrayList matchingOffers = new ArrayList<>();
                            for (int index = 0; index < offers.size(); index++) {
                                Object candidate = offers.get(index);
                                if (Objects.equals(((ProductDetails.SubscriptionOfferDetails) candidate).getBasePlanId(), basePlanId)) {
                                    matchingOffers.add(candidate);
                                }
                            }
                            offers = matchingOffers;
                        }
                        ProductDetails.SubscriptionOfferDetails selected = null;
                        for (int index = 0; index < offers.size(); index++) {
                            ProductDetails.SubscriptionOfferDetails candidate = (ProductDetails.SubscriptionOfferDetails) offers.get(index);
                            if (!isFreeTrial && Objects.equals(candidate.getOfferId(), offerId)) {
                                selected = candidate;
                                break;
                            }
                            if (isFreeTrial && candidate.getOfferId() != null && candidate.getOfferId().startsWith("free-trial")) {
                                selected = candidate;
                                break;
                            }
                        }
                        // Fall back to the base plan without an offer
                        if (selected == null) {
                            // An offer with a null id stands for the base plan itself; if none
                            // exists, the callback receives the product with a null offer.
                            for (int index = 0; index < offers.size(); index++) {
                                ProductDetails.SubscriptionOfferDetails candidate = (ProductDetails.SubscriptionOfferDetails) offers.get(index);
                                if (candidate.getOfferId() == null) {
                                    selected = candidate;
                                    break;
                                }
                            }
                        }
                        callback.invoke(product, selected, billingResult.getResponseCode());
                    });
                }
                return Unit.INSTANCE;
            });
            return;
        }

        fail("Product list must be set to a non empty list.");
    }

   /**
    * Throws IllegalArgumentException, so these failures never reach native code as error
    * callbacks.
    */
   private static void fail(String message) {
      throw new IllegalArgumentException(message);
   }

   /**
    * Static entry point that delegates to the Companion.
    */
   public static final String formatPrice(double price, String currencyCode) {
      return Companion.formatPrice(price, currencyCode);
   }

   /**
    * Maps Play BillingResponseCode values onto the RESULT_ constants: for example 7, item already
    * owned, becomes RESULT_ALREADY_OWNED (3), and -3, service timeout, becomes RESULT_TIMEOUT (6).
    * Codes it does not list, such as 5, 6, 8 or 12, become RESULT_OTHER.
    */
   public final int getCode(int responseCode) {
      switch (responseCode) {
         case 1 -> {
            return SubscriptionsController.RESULT_CANCEL;
         }

         case 2 -> {
            return RESULT_SERVICE_UNAVAILABLE;
         }

         case 3 -> {
            return RESULT_BILLING_UNAVAILABLE;
         }

         case 4 -> {
            return RESULT_ITEM_UNAVAILABLE;
         }

         case 7 -> {
            return RESULT_ALREADY_OWNED;
         }
      }
       switch (responseCode) {
           case -1:
               return SubscriptionsController.RESULT_SERVICE_DISCONNECTED;
           case 0:
               return SubscriptionsController.RESULT_OK;
           case -3:
               return SubscriptionsController.RESULT_TIMEOUT;
           case -2:
               return SubscriptionsController.RESULT_NOT_SUPPORTED;
           default:
               return SubscriptionsController.RESULT_OTHER;
       }
   }

   /**
    * Declared native, so the bodies are supplied by a loaded native library through JNI; Java only
    * calls them.
    */
   private static final native void onPurchaseSuccess(String productId, String token, boolean isInApp);

   private static final native void onPurchaseError(String productId, int errorCode);

   private static final native void onPurchaseInfo(String basePlanId, String offerId, String introPrice, String mainPrice, int duration, int introDays, long introPriceMicros, String monthlyPrice);

   private static final native void onOneTimeInfo(String productId, String price, String unitPrice, long priceAmountMicros);

   private static final native void onPromocodeExistsResult(String promocode, boolean promocodeExists);

   /**
    * Routes all native callbacks through one instance; the wrapper methods are private, so only
    * the enclosing class can call them.
    */
   public static final class Companion {
      private Companion() {

      }

      private final void onPurchaseSuccess(String productId, String token, boolean isInApp) {
         SubscriptionsController.onPurchaseSuccess(productId, token, isInApp);
      }

      private final void onPurchaseError(String productId, int errorCode) {
         SubscriptionsController.onPurchaseError(productId, errorCode);
      }

      private final void onPurchaseInfo(String basePlanId, String offerId, String introPrice, String mainPrice, int duration, int introDays, long introPriceMicros, String monthlyPrice) {
         SubscriptionsController.onPurchaseInfo(basePlanId, offerId, introPrice, mainPrice, duration, introDays, introPriceMicros, monthlyPrice);
      }

      private final void onOneTimeInfo(String productId, String price, String unitPrice, long priceAmountMicros) {
         SubscriptionsController.onOneTimeInfo(productId, price, unitPrice, priceAmountMicros);
      }

      private final void onPromocodeExistsResult(String promocode, boolean promocodeExists) {
         SubscriptionsController.onPromocodeExistsResult(promocode, promocodeExists);
      }

      /**
       * Formats a price with the default locale and the currency's own fraction digits, so 4.5 in
       * USD prints with two decimals and 450 in JPY prints with none. An unknown code returns an
       * empty string.
       */
      public final String formatPrice(double price, String currencyCode) {
         Currency currency;
         try {
            currency = Currency.getInstance(currencyCode);
         } catch (IllegalArgumentException e) {
            return "";
         }

         NumberFormat formatter = NumberFormat.getCurrencyInstance();
         formatter.setCurrency(currency);
         int minimumFractionDigits = currency.getDefaultFractionDigits();
         // Pseudo-currencies report -1 default fraction digits, so the value is clamped to 0
         // before it reaches the formatter.
         if (minimumFractionDigits < 0) {
            minimumFractionDigits = 0;
         }

         formatter.setMinimumFractionDigits(minimumFractionDigits);
         formatter.setMaximumFractionDigits(formatter.getMinimumFractionDigits());
         String formatted = formatter.format(price);
         return formatted;
      }
   }
}
