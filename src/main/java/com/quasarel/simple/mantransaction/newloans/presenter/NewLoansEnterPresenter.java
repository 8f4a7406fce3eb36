/*
 * Issues loan-module requests through the shared RequestManager, each built with the application
 * context. requestLoanFunctionStatus is the one call that acts on its answer: it reads the
 * loan-access flag into the MainFragmentModel it is given, through a JoinResponseListener that
 * also receives the model's reqCount. Each of the other request methods builds one request, sets
 * fixed ids on it and sends it with a ResponseListener that takes no action on the reply. testNet
 * fires all fourteen of them in a row, and callers reach the presenter through a single lazily
 * created instance.
 */
package com.quasarel.simple.mantransaction.newloans.presenter;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel;
import com.quasarel.simple.mantransaction.mainpage.net.JoinResponseListener;
import com.quasarel.simple.mantransaction.membership.presenter.SHBaseP;
import com.quasarel.simple.mantransaction.newloans.LoanRouter;
import com.quasarel.simple.mantransaction.newloans.entity.CreditShopEnterResp;
import com.quasarel.simple.mantransaction.newloans.entity.CreditShopListResp;
import com.quasarel.simple.mantransaction.newloans.entity.GtLoanLRequest;
import com.quasarel.simple.mantransaction.newloans.entity.LoanInfoSubmitRequest;
import com.quasarel.simple.mantransaction.newloans.entity.LoanNameInfolResp;
import com.quasarel.simple.mantransaction.newloans.entity.LoanSupplyInfoResp;
import com.quasarel.simple.mantransaction.newloans.entity.MCreditShopListRequest;
import com.quasarel.simple.mantransaction.newloans.entity.MCreditShopSelRequest;
import com.quasarel.simple.mantransaction.newloans.entity.MLNameInfolRequest;
import com.quasarel.simple.mantransaction.newloans.entity.MLoanAccessRequest;
import com.quasarel.simple.mantransaction.newloans.entity.MLoanStatuspRequest;
import com.quasarel.simple.mantransaction.newloans.entity.MyLoanAccessResp;
import com.quasarel.simple.mantransaction.newloans.entity.MyLoanStatusResp;
import com.quasarel.simple.mantransaction.newloans.entity.NodeH5LinkRequest;
import com.quasarel.simple.mantransaction.newloans.entity.NodeH5LinkResp;
import com.quasarel.simple.mantransaction.newloans.entity.NodeProtocolRequest;
import com.quasarel.simple.mantransaction.newloans.entity.NodeProtocolResp;
import com.quasarel.simple.mantransaction.newloans.entity.RelShipListResp;
import com.quasarel.simple.mantransaction.newloans.entity.ReloShipListRequest;
import com.quasarel.simple.mantransaction.newloans.entity.ReloShipListResp;
import com.quasarel.simple.mantransaction.newloans.entity.RelshipListRequest;
import com.quasarel.simple.mantransaction.newloans.entity.SubStepDilRequest;
import com.quasarel.simple.mantransaction.newloans.entity.SubmitInfoResp;
import com.quasarel.simple.mantransaction.newloans.entity.TradeListRequest;
import com.quasarel.simple.mantransaction.newloans.entity.TradeListResp;
import com.quasarel.simple.mantransaction.newloans.entity.TradeSubListRequest;
import com.quasarel.simple.mantransaction.newloans.entity.TradeSubListResp;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

/**
 * Extends SHBaseP and keeps no instance fields of its own, so the one shared instance carries
 * nothing from one call to the next.
 */
public class NewLoansEnterPresenter extends SHBaseP {

    /**
     * Holds the shared instance; it stays null until the first getInstance call.
     */
    private static NewLoansEnterPresenter mp;
    /**
     * Creates the instance on the first call and returns that same object on every later call; the
     * private constructor below makes this the only way to get one.
     */
    public static NewLoansEnterPresenter getInstance() {
        if (mp == null) {
            mp = new NewLoansEnterPresenter();
        }
        return mp;
    }
    private NewLoansEnterPresenter(){}

    /**
     * Asks the server whether the loan feature is available and writes the answer to
     * model.hasLoansFunc. The model and its reqCount are handed to the JoinResponseListener, and
     * the result is applied in onPreResponse.
     */
    public void requestLoanFunctionStatus(MainFragmentModel model) {
        final MLoanAccessRequest mloadReq = new MLoanAccessRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), mloadReq, new JoinResponseListener<MyLoanAccessResp>(model.reqCount, model) {
            @Override
            public void onPreResponse(MyLoanAccessResp response) {
                // Starts at false, so a null response, or one with no business or data part,
                // leaves the feature off.
                boolean hasLoansFunc = false;
                if (response != null && response.getBusiness() != null && response.getBusiness().getData() != null) {
                    String hasMoan = response.getBusiness().getData().getIsloan();
                    // Any value other than the string "0" turns the feature on. An isloan of "1"
                    // gives true and "0" gives false. A data block whose isloan is null also gives
                    // true, because "0".equals(null) is false.
                    hasLoansFunc = !"0".equals(hasMoan);
                }
                // Written on every reply, so a later reply replaces whatever an earlier one set.
                model.hasLoansFunc = hasLoansFunc;
                /*
                 *开关测试用
                 */
                if (LoanRouter.isDebug) {
                    // Runs after the server value is written, so with LoanRouter.isDebug set the
                    // flag ends up true whatever the reply said.
                    model.hasLoansFunc = true;
                }
            }
        });
    }

    /**
     * Sends each of the fourteen loan requests below once, in the listed order, using the fixed
     * ids those methods set.
     */
    public void testNet(){
        loanAccess();
        getLoanList();
        getNodeProtocol();
        getNodeH5Link();
        getRelShipList();
        getRelOtherList();
        getTradelist();
        getTradeSubList();
        getLoanNameInfo();
        submitLoanInfo();
        getMyLoanStatus();
        getCreditShopList();
        getCreditShopEnter();
        getCommitInfo();

    }



    /**
     * Sends the same access request as requestLoanFunctionStatus, but the reply is not written to
     * any model.
     */
    public void loanAccess(){
        MLoanAccessRequest accessRequest = new MLoanAccessRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), accessRequest, new ResponseListener<MyLoanAccessResp>() {

            @Override
            public void onResponse(MyLoanAccessResp response) {

            }
        });
    }
    public void getLoanList(){
        GtLoanLRequest request = new GtLoanLRequest(WoApplication.getContext());
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<LoanSupplyInfoResp>() {

            @Override
            public void onResponse(LoanSupplyInfoResp response) {

            }
        });
    }
    /**
     * Requests node protocol data for loan id "1".
     */
    public void getNodeProtocol(){
        NodeProtocolRequest request = new NodeProtocolRequest(WoApplication.getContext());
        request.setLoanid("1");
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<NodeProtocolResp>() {

            @Override
            public void onResponse(NodeProtocolResp response) {

            }
        });
    }
    /**
     * Needs both a loan id and a node id; both are fixed to "1" here.
     */
    public void getNodeH5Link(){
        NodeH5LinkRequest request= new NodeH5LinkRequest(WoApplication.getContext());
        request.setLoanid("1");
        request.setNodeid("1");
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<NodeH5LinkResp>() {

            @Override
            public void onResponse(NodeH5LinkResp response) {

            }
        });
    }
    /**
     * Sends a RelshipListRequest for loan id "1", with the reply typed as RelShipListResp.
     */
    public void getRelShipList(){
        RelshipListRequest request= new RelshipListRequest(WoApplication.getContext());
        request.setLoanid("1");
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<RelShipListResp>() {

            @Override
            public void onResponse(RelShipListResp response) {

            }
        });
    }
    /**
     * Uses ReloShipListRequest and ReloShipListResp, which are different types from the
     * RelshipListRequest pair above; the loan id is again "1".
     */
    public void getRelOtherList(){
        ReloShipListRequest request= new ReloShipListRequest(WoApplication.getContext());
        request.setLoanid("1");
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<ReloShipListResp>() {

            @Override
            public void onResponse(ReloShipListResp response) {

            }
        });
    }
    public void getTradelist(){
        TradeListRequest request= new TradeListRequest(WoApplication.getContext());
        request.setLoanid("1");
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<TradeListResp>() {

            @Override
            public void onResponse(TradeListResp response) {

            }
        });
    }
    /**
     * The only request here that also sets a trade id, fixed at "23", next to loan id "1".
     */
    public void getTradeSubList(){
        TradeSubListRequest request= new TradeSubListRequest(WoApplication.getContext());
        request.setLoanid("1");
        request.setTradeid("23");
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<TradeSubListResp>() {

            @Override
            public void onResponse(TradeSubListResp response) {

            }
        });
    }
    public void getLoanNameInfo(){
        //加载姓名
        MLNameInfolRequest request= new MLNameInfolRequest(WoApplication.getContext());
        request.setLoanid("1");
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<LoanNameInfolResp>() {

            @Override
            public void onResponse(LoanNameInfolResp response) {

            }
        });
    }
    /**
     * The reply is read only as a BaseResponse, so nothing loan-specific is parsed from the
     * submission result.
     */
    public void submitLoanInfo(){
        LoanInfoSubmitRequest request= new LoanInfoSubmitRequest(WoApplication.getContext());
        request.setLoanid("1");
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response) {

            }
        });
    }

    /**
     * Requests the loan status for loan id "1".
     */
    public void getMyLoanStatus(){
        MLoanStatuspRequest request= new MLoanStatuspRequest(WoApplication.getContext());
        request.setLoanid("1");
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<MyLoanStatusResp>() {

            @Override
            public void onResponse(MyLoanStatusResp response) {

            }
        });
    }

    /**
     * Requests the credit shop list for loan id "1".
     */
    public void getCreditShopList(){
        MCreditShopListRequest request= new MCreditShopListRequest(WoApplication.getContext());
        request.setLoanid("1");
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<CreditShopListResp>() {

            @Override
            public void onResponse(CreditShopListResp response) {

            }
        });
    }
    /**
     * Sends an MCreditShopSelRequest, whose reply is typed as CreditShopEnterResp.
     */
    public void getCreditShopEnter(){
        MCreditShopSelRequest request= new MCreditShopSelRequest(WoApplication.getContext());
        request.setLoanid("1");
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<CreditShopEnterResp>() {

            @Override
            public void onResponse(CreditShopEnterResp response) {

            }
        });
    }
    /**
     * Sends a SubStepDilRequest, whose reply is typed as SubmitInfoResp, for loan id "1".
     */
    public void getCommitInfo(){

        SubStepDilRequest request= new SubStepDilRequest(WoApplication.getContext());
        request.setLoanid("1");
        RequestManager.getInstance().doRequest(WoApplication.getContext(), request, new ResponseListener<SubmitInfoResp>() {

            @Override
            public void onResponse(SubmitInfoResp response) {

            }
        });
    }






}
