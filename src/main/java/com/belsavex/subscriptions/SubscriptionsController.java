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

import unnamed.ActionFunction;
import unnamed.BillingClient;
import unnamed.BillingClientBuilder;
import unnamed.BillingClientImpl;
import unnamed.BillingClientStateListener;
import unnamed.BillingClientV2Impl;
import unnamed.BillingTask;
import unnamed.BoughtProductsListener;
import unnamed.ImmutableList;
import unnamed.ImmutableListSentinel;
import unnamed.InitCallback;
import unnamed.ListDefaults;
import unnamed.ListFactory;
import unnamed.Lists;
import unnamed.OfferCallback;
import unnamed.OfferDetails;
import unnamed.OneTimeProductCallback;
import unnamed.PendingPurchasesConfig;
import unnamed.PlatformHelper;
import unnamed.Preconditions2;
import unnamed.PriceInfo;
import unnamed.PricingInfo;
import unnamed.PricingPhase;
import unnamed.ProductBuilder;
import unnamed.ProductDetails;
import unnamed.ProductParams;
import unnamed.ProductParamsBuilder;
import unnamed.ProductQuery;
import unnamed.Purchase;
import unnamed.PurchaseParamsBuilder;
import unnamed.PurchasesUpdatedListener;
import unnamed.QueryPurchasesTask;
import unnamed.SubscriptionListener;
import unnamed.SubscriptionSession;
import unnamed.Texts;
import unnamed.UnitValue;

public final class SubscriptionsController implements PurchasesUpdatedListener {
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
   private final Activity activity;
   private BillingClient billingClient;

   public SubscriptionsController(Activity activity) {
      super();
      this.activity = activity;
   }

   public final void existsPromocode(final String productId, final String promocode) {
      if (promocode.length() == 0) {
         Companion.onPromocodeExistsResult(promocode, false);
         return;
      }
      this.getSubscriptionOffer(productId, "", promocode, (product, offer, code) -> {
         OfferDetails offerDetails = (OfferDetails) offer;
         Companion.onPromocodeExistsResult(promocode, Objects.equals(offerDetails != null ? offerDetails.offerId : null, promocode));
         return UnitValue.INSTANCE;
      });
   }

   public final void getBoughtProducts(boolean includeAcknowledged) {
      this.init(code -> {
         if ((Integer) code != 0) {
            return UnitValue.INSTANCE;
         }
         // One-time products first, then subscriptions
         doQueryBoughtProducts("inapp", includeAcknowledged, () -> {
            doQueryBoughtProducts("subs", includeAcknowledged, () -> UnitValue.INSTANCE);
            return UnitValue.INSTANCE;
         });
         return UnitValue.INSTANCE;
      });
   }

   public final void getOneTimeInfo(final String productId, final int units) {
      this.getOneTimeProduct(productId, (product, code) -> {
         if (product != null) {
            PriceInfo priceInfo = ((ProductDetails) product).getPriceInfo();
            if (priceInfo != null) {
               NumberFormat formatter = NumberFormat.getCurrencyInstance();
               formatter.setMaximumFractionDigits(2);
               formatter.setMinimumFractionDigits(0);
               formatter.setCurrency(Currency.getInstance(priceInfo.currencyCode));
               long priceAmountMicros = priceInfo.priceAmountMicros;
               double price = (double)priceAmountMicros / (double)1000000;
               String formattedPrice = formatter.format(price);
               String formattedUnitPrice = formatter.format(price / (double)units);
               Companion.onOneTimeInfo(productId, formattedPrice, formattedUnitPrice, priceAmountMicros);
               return UnitValue.INSTANCE;
            }
         }

         Companion.onOneTimeInfo(productId, "", "", 0L);
         return UnitValue.INSTANCE;
      });
   }

   public final void getSubscriptionInfo(final String productId, final String basePlanId, final String offerId) {
      this.getSubscriptionOffer(productId, basePlanId, offerId, (product, offer, code) -> {
         OfferDetails offerDetails = (OfferDetails) offer;
         PricingPhase phase = null;
         List phases;
         if (offerDetails != null) {
            PricingInfo pricingInfo = offerDetails.pricingInfo;
            if (pricingInfo != null) {
               phases = pricingInfo.pricingPhases;
            } else {
               phases = null;
            }
         } else {
            phases = null;
         }

         if (offerDetails != null) {
            String detailsOfferId = offerDetails.offerId;
         }

         Logger.str("SubscriptionsController: pricing phases " + (phases != null ? phases.size() : null));
         if (phases != null) {
            phase = (PricingPhase) Lists.first(phases);
         }

         if (phase == null) {
            Companion.onPurchaseInfo(basePlanId, offerId, "", "", 0, 0, 0L, "");
            return UnitValue.INSTANCE;
         }

         boolean isFree = phase.priceAmountMicros == 0L;
         int duration = 0;
         if (isFree) {
            duration = getDurationDaysFromPhase(phase);
         }

         // A free first phase is followed by the paid intro phase
         int introIndex;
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

         long monthlyPriceMicros = ((PricingPhase) phases.get(introIndex)).priceAmountMicros;
         int days = getDurationDaysFromPhase((PricingPhase) phases.get(introIndex));
         if (days >= 365) {
            monthlyPriceMicros = monthlyPriceMicros / (long)12;
         }

         if (introIndex == mainIndex) {
            freeTrialDays = 0;
         } else {
            freeTrialDays = days;
         }

         NumberFormat formatter = NumberFormat.getCurrencyInstance();
         formatter.setMaximumFractionDigits(2);
         formatter.setMinimumFractionDigits(0);
         formatter.setCurrency(Currency.getInstance(((PricingPhase) phases.get(introIndex)).currencyCode));
         Logger.str("currency code " + ((PricingPhase) phases.get(introIndex)).currencyCode);
         String introPrice = formatter.format((double)((PricingPhase) phases.get(introIndex)).priceAmountMicros / (double)1000000);
         String mainPrice = formatter.format((double)((PricingPhase) phases.get(mainIndex)).priceAmountMicros / (double)1000000);
         long introPriceMicros = ((PricingPhase) phases.get(introIndex)).priceAmountMicros;
         String monthlyPrice = formatter.format((double)monthlyPriceMicros / (double)1000000);
         Companion.onPurchaseInfo(basePlanId, offerId, introPrice, mainPrice, duration, freeTrialDays, introPriceMicros, monthlyPrice);
         return UnitValue.INSTANCE;
      });
   }

   private final int getDurationDaysFromPhase(PricingPhase phase) {
      switch (phase.billingPeriod) {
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

   public final void init(final InitCallback onInitFinished) {
      if (this.billingClient == null) {
         Activity activity = this.activity;
         BillingClientBuilder builder = new BillingClientBuilder(activity);
         builder.listener = this;
         builder.pendingPurchasesConfig = new PendingPurchasesConfig(16);
         if (activity == null) {
            Preconditions2.fail("Please provide a valid Context.");
            return;
         }
         if ((SubscriptionsController) builder.listener == null) {
            Preconditions2.fail("Please provide a valid listener for purchases updates.");
            return;
         }
         if ((PendingPurchasesConfig) builder.pendingPurchasesConfig == null) {
            Preconditions2.fail("Pending purchases for one-time products must be supported.");
            return;
         }
         SubscriptionsController listener = (SubscriptionsController) builder.listener;
         PendingPurchasesConfig pendingPurchasesConfig = (PendingPurchasesConfig) builder.pendingPurchasesConfig;
         BillingClientImpl client;
         if (listener != null) {
            SubscriptionsController purchasesListener = (SubscriptionsController) builder.listener;
            client = builder.shouldUseV2Impl()
                    ? new BillingClientV2Impl(pendingPurchasesConfig, activity, purchasesListener, builder)
                    : new BillingClientImpl(pendingPurchasesConfig, activity, purchasesListener, builder);
         } else {
            client = builder.shouldUseV2Impl()
                    ? new BillingClientV2Impl(pendingPurchasesConfig, activity, builder)
                    : new BillingClientImpl(pendingPurchasesConfig, activity, builder);
         }
         this.billingClient = client;
      }

      BillingClient client = this.billingClient;
      if (client != null) {
         client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
               SubscriptionsController.this.billingClient = null;
            }

            @Override
            public void onBillingSetupFinished(SubscriptionSession billingResult) {
                Logger.str("SubscriptionsController:onBillingSetupFinished(" + billingResult.responseCode + ")");
                onInitFinished.invoke(billingResult.responseCode);
            }
         });
      }

   }

   @Override
   public void onPurchasesUpdated(SubscriptionSession billingResult, List<? extends Purchase> purchases) {
       Logger.str("SubscriptionsController::onPurchasesUpdated(" + billingResult.responseCode + " " + billingResult.debugMessage + ")");
       String productId = "";
       if (purchases != null) {
           Purchase purchase = (Purchase) Lists.first(purchases);
           if (purchase != null) {
               String id = (String) Lists.first(purchase.getProducts());
               if (id != null) {
                   productId = id;
               }
               int purchaseState = purchase.json.optInt("purchaseState", 1);
               if (purchaseState != 4) {
                   final String purchasedProductId = productId;
                   // Only one-time products are found by this lookup
                   getOneTimeProduct(productId, (product, code) -> {
                       JSONObject json = purchase.json;
                       String token = json.optString("token", json.optString("purchaseToken"));
                       notifyPurchaseSuccess(purchasedProductId, token, product != null);
                       return UnitValue.INSTANCE;
                   });
                   return;
               }
               notifyPurchaseError(productId, billingResult.responseCode);
               return;
           }
       }
       notifyPurchaseError("", billingResult.responseCode);

   }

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
               return UnitValue.INSTANCE;
            });
         } else {
            Companion.onPurchaseError(productId, getCode((Integer) code));
         }
         return UnitValue.INSTANCE;
      });
   }

   public final void purchaseSubscription(final String productId, final String basePlanId, final String offerId, final String purchaseToken) {
      Logger.str("SubscriptionsController::purchaseSubscription(" + productId + ", " + basePlanId + ", " + offerId + ")");
      this.init(code -> {
         if ((Integer) code == 0) {
            // A specific offer other than the free trial is looked up across all base plans
            getSubscriptionOffer(productId, offerId.length() > 0 && !offerId.equals("free-trial") ? "" : basePlanId,
                    offerId.length() == 0 ? null : offerId, (product, offer, responseCode) -> {
                       if (offer != null) {
                          startPurchase((ProductDetails) product, (OfferDetails) offer, purchaseToken);
                       } else {
                          notifyPurchaseError(productId, (Integer) responseCode);
                       }
                       return UnitValue.INSTANCE;
                    });
         } else {
            Companion.onPurchaseError(productId, getCode((Integer) code));
         }
         return UnitValue.INSTANCE;
      });
   }

   private final void getOneTimeProduct(String productId, final OneTimeProductCallback callback) {
      Logger.str("SubscriptionsController::getOneTimeProduct(" + productId + ")");
      ActionFunction ProductQueryParamsBuilder = new ActionFunction(6);
      ProductBuilder productBuilder = new ProductBuilder();
      productBuilder.productId = productId;
      productBuilder.productType = "inapp";
      ProductQueryParamsBuilder.setProducts(ListFactory.of(productBuilder.build()));
      if ((ImmutableList) ProductQueryParamsBuilder.productList != null) {
         ProductQuery params = new ProductQuery(ProductQueryParamsBuilder);
         this.init(code -> {
            if ((Integer) code != 0) {
               callback.invoke(null, code);
               return UnitValue.INSTANCE;
            }
            BillingClient client = billingClient;
            if (client != null) {
               client.queryProductDetailsAsync(params, (billingResult, result) -> {
                  List productDetailsList = result.productDetailsList;
                  Logger.str("SubscriptionsController::getOneTimeProduct(" + productId + ") found " + productDetailsList.size() + " products");
                  callback.invoke(Lists.first(productDetailsList), billingResult.responseCode);
               });
            }
            return UnitValue.INSTANCE;
         });
         return;
      }

      Preconditions2.fail("Product list must be set to a non empty list.");
   }

   private final void notifyPurchaseError(String productId, int responseCode) {
      Companion.onPurchaseError(productId, this.getCode(responseCode));
   }

   private final void notifyPurchaseSuccess(String productId, String token, boolean isInApp) {
      Companion.onPurchaseSuccess(productId, token, isInApp);
   }

   private final void doQueryBoughtProducts(String productType, final boolean includeAcknowledged, final SubscriptionListener listener) {
      if (productType != null) {
         BillingClient client = this.billingClient;
         if (client != null) {
            BoughtProductsListener purchasesListener = new BoughtProductsListener(productType, listener, includeAcknowledged);
            BillingClientImpl clientImpl = (BillingClientImpl) client;
            if (BillingClientImpl.submitTask(new QueryPurchasesTask(clientImpl, purchasesListener, productType), 30000L,
                    new BillingTask(clientImpl, purchasesListener, 21, false),
                    Looper.myLooper() == null ? clientImpl.mainHandler : new Handler(Looper.myLooper()),
                    clientImpl.getExecutor()) == null) {
               SubscriptionSession errorResult = clientImpl.getErrorResult();
               clientImpl.logResult(25, 9, errorResult);
               ImmutableListSentinel sentinel = ImmutableList.SENTINEL;
               purchasesListener.onQueryPurchasesResponse(errorResult, ListDefaults.EMPTY);
            }
         }

         return;
      }
      Preconditions2.fail("Product type must be set");
   }

   public static void onBoughtProductsQueried(String productType, SubscriptionListener listener, boolean includeAcknowledged,
           SubscriptionSession billingResult, List purchases) {
      Logger.str("SubscriptionsController::doQueryBoughtProducts(" + productType + ") result: " + billingResult.responseCode
              + ", count: " + purchases.size());
      for (Purchase purchase : (List<Purchase>) purchases) {
         if (!includeAcknowledged && purchase.json.optBoolean("acknowledged", true)) {
            continue;
         }
         String productId = (String) Lists.first(purchase.getProducts());
         if (productId == null) {
            productId = "";
         }
         JSONObject json = purchase.json;
         String token = json.optString("token", json.optString("purchaseToken"));
         Companion.onPurchaseSuccess(productId, token, Objects.equals(productType, "inapp"));
      }
      listener.invoke();
   }

   private final void startPurchase(ProductDetails product, OfferDetails offer, final String token) {
      String productId = product.productId;
      String basePlanId = offer != null ? offer.basePlanId : null;
      String offerId = offer != null ? offer.offerId : null;
      String message = "SubscriptionsController::startPurchase(" + productId + ", " + basePlanId + ", " + offerId + ")";
      Logger.str(message);
      ProductParamsBuilder productParamsBuilder = new ProductParamsBuilder(19, false);
      productParamsBuilder.productDetails = product;

       if (product.getPriceInfo() != null) {
           String priceOfferToken = product.getPriceInfo().offerToken;
           if (priceOfferToken != null) {
               productParamsBuilder.offerToken = priceOfferToken;
           }
       }
       if (offer != null) {
           String offerToken = offer.offerToken;
           if (TextUtils.isEmpty(offerToken)) {
               Preconditions2.fail("offerToken can not be empty");
               return;
           }
           productParamsBuilder.offerToken = offerToken;
       }
       List list = ListFactory.of(new ProductParams(productParamsBuilder));
       ArrayList paramsToVerify = new ArrayList<>(list);
       if (!paramsToVerify.isEmpty()) {
      int index = 0;
      for (int size = paramsToVerify.size(); index < size; ++index) {
          Object element = paramsToVerify.get(index);
          ProductParams param = (ProductParams)element;
         if (param == null) {
            String errorMessage = "ProductDetailsParams cannot be null.";
            Preconditions2.fail(errorMessage);
            return;
         }
      }
      PurchaseParamsBuilder paramsBuilder = new PurchaseParamsBuilder();
      paramsBuilder.usePackageName = !((ProductParams)paramsToVerify.get(0)).details.json.optString("packageName").isEmpty();
      paramsBuilder.objectId = token;
      boolean allNonNull = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
      boolean allIsNull = TextUtils.isEmpty((CharSequence)null);
      if (allNonNull && !allIsNull) {
         String errorMessage = "Please provide Old SKU purchase information(token/id) or original external transaction id, not both.";
         Preconditions2.fail(errorMessage);
         return;
      }
      paramsBuilder.platformHelper = new PlatformHelper(22);
      paramsBuilder.subscriptionUpdates = new ArrayList<>();
      paramsBuilder.productDetailsList = ImmutableList.copyOf(paramsToVerify);
      BillingClient client = this.billingClient;
          SubscriptionSession billingResult = client.launchBillingFlow(this.activity, paramsBuilder);

         if (billingResult.responseCode != 0) {
         String status = product.productId;
         notifyPurchaseError(status, billingResult.responseCode);
      }
      return;
   }
      Preconditions2.fail("Details of the products must be provided.");
}
    private final void getSubscriptionOffer(String productId, String basePlanId, String offerId, final OfferCallback callback) {
        Logger.str("SubscriptionsController::getSubscriptionOffer(" + productId + ", " + basePlanId + ", " + offerId + ")");
        ActionFunction ProductQueryParamsBuilder = new ActionFunction(6);
        ProductBuilder productBuilder = new ProductBuilder();
        productBuilder.productId = productId;
        productBuilder.productType = "subs";
        ProductQueryParamsBuilder.setProducts(ListFactory.of(productBuilder.build()));
        if ((ImmutableList) ProductQueryParamsBuilder.productList != null) {
            ProductQuery params = new ProductQuery(ProductQueryParamsBuilder);
            this.init(code -> {
                if ((Integer) code != 0) {
                    callback.invoke(null, null, code);
                    return UnitValue.INSTANCE;
                }
                BillingClient client = billingClient;
                if (client != null) {
                    client.queryProductDetailsAsync(params, (billingResult, result) -> {
                        List productDetailsList = result.productDetailsList;
                        Logger.str("SubscriptionsController: found " + productDetailsList.size() + " products");
                        ProductDetails product = (ProductDetails) Lists.first(productDetailsList);
                        if (product == null) {
                            callback.invoke(null, null, billingResult.responseCode);
                            return;
                        }
                        ArrayList offers = product.subscriptionOffers;
                        if (offers == null) {
                            callback.invoke(product, null, billingResult.responseCode);
                            return;
                        }
                        for (int index = 0; index < offers.size(); index++) {
                            OfferDetails candidate = (OfferDetails) offers.get(index);
                            Logger.str("basePlan:" + candidate.basePlanId + " offer:" + candidate.offerId);
                        }
                        boolean isFreeTrial = Objects.equals(offerId, "free-trial");
                        if (basePlanId.length() != 0) {
                            ArrayList matchingOffers = new ArrayList<>();
                            for (int index = 0; index < offers.size(); index++) {
                                Object candidate = offers.get(index);
                                if (Objects.equals(((OfferDetails) candidate).basePlanId, basePlanId)) {
                                    matchingOffers.add(candidate);
                                }
                            }
                            offers = matchingOffers;
                        }
                        OfferDetails selected = null;
                        for (int index = 0; index < offers.size(); index++) {
                            OfferDetails candidate = (OfferDetails) offers.get(index);
                            if (!isFreeTrial && Objects.equals(candidate.offerId, offerId)) {
                                selected = candidate;
                                break;
                            }
                            if (isFreeTrial && candidate.offerId != null && Texts.startsWith(candidate.offerId, "free-trial")) {
                                selected = candidate;
                                break;
                            }
                        }
                        // Fall back to the base plan without an offer
                        if (selected == null) {
                            for (int index = 0; index < offers.size(); index++) {
                                OfferDetails candidate = (OfferDetails) offers.get(index);
                                if (candidate.offerId == null) {
                                    selected = candidate;
                                    break;
                                }
                            }
                        }
                        callback.invoke(product, selected, billingResult.responseCode);
                    });
                }
                return UnitValue.INSTANCE;
            });
            return;
        }

        Preconditions2.fail("Product list must be set to a non empty list.");
    }

   public static final String formatPrice(double price, String currencyCode) {
      return Companion.formatPrice(price, currencyCode);
   }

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

   private static final native void onPurchaseSuccess(String productId, String token, boolean isInApp);

   private static final native void onPurchaseError(String productId, int errorCode);

   private static final native void onPurchaseInfo(String basePlanId, String offerId, String introPrice, String mainPrice, int duration, int introDays, long introPriceMicros, String monthlyPrice);

   private static final native void onOneTimeInfo(String productId, String price, String unitPrice, long priceAmountMicros);

   private static final native void onPromocodeExistsResult(String promocode, boolean promocodeExists);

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
