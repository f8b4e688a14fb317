/*
 * Wraps user-account requests as tasks handed to the inherited execute together with the caller's
 * listener. These cover contact validation, account binding, common passengers and login codes.
 * Each public method first asks PatchDispatcher.getPatch with 1459 and its own index; if a patch
 * exists, the method's arguments and listener go to dispatch and nothing else runs. Otherwise it
 * creates an AsyTaskListener whose doInBackground makes its own patch check and, without a patch,
 * builds a new UserAPI and returns that call's ApiReturnValue.
 */
package com.zt.base.api.impl;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.api.UserAPI;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.ValidateContactModel;
import com.zt.base.model.ValidateResponseModel;

import java.util.ArrayList;

public class UserApiImpl extends BaseApiImpl
{

	public void validateContact(final ValidateContactModel model, final IPostListener<ApiReturnValue<ValidateResponseModel>> listener)
	{
		// getPatch is called twice, once to test and once to dispatch; the same index is passed to
		// dispatch as its method number, with the arguments in declaration order and this as
		// target.
		if (PatchDispatcher.getPatch(1459, 1) != null) {
			 PatchDispatcher.getPatch(1459, 1).dispatch(1, new Object[]{model, listener}, this);
			 return;
		 }

		// The anonymous task captures model through the final parameter; execute receives both the
		// task and the caller's listener, so the listener's type parameter must match what
		// doInBackground returns.
		execute(new AsyTaskListener<ApiReturnValue<ValidateResponseModel>>()
		{

			@Override
			public ApiReturnValue<ValidateResponseModel> doInBackground()
					throws AppException
			{
				// Inside the task, this is the anonymous AsyTaskListener, not UserApiImpl, so a
				// patch here receives the task object and an empty argument array; its return
				// value is cast and used as the result.
				if (PatchDispatcher.getPatch(1460, 1) != null) {
					 return (com.zt.base.model.ApiReturnValue<com.zt.base.model.ValidateResponseModel>) PatchDispatcher.getPatch(1460, 1).dispatch(1, new Object[0], this);
				 }

				// A new UserAPI is built for every request; no client object is kept between
				// calls.
				UserAPI api = new UserAPI();
				return api.ValidateContact(model);
			}
		}, listener);
	}

	public void accountBind(final String userMobile, final boolean isReBindMobile, final IPostListener<ApiReturnValue<String>> listener)
	{
		if (PatchDispatcher.getPatch(1459, 2) != null) {
			 // dispatch takes an Object array, so the boolean is boxed as a Byte: true becomes 1
			 // and false becomes 0.
			 PatchDispatcher.getPatch(1459, 2).dispatch(2, new Object[]{userMobile, new Byte(isReBindMobile ? (byte) 1 : (byte) 0),listener}, this);
			 return;
		 }

		execute(new AsyTaskListener<ApiReturnValue<String>>()
		{

			@Override
			public ApiReturnValue<String> doInBackground()
					throws AppException
			{
				if (PatchDispatcher.getPatch(1461, 1) != null) {
					 return (com.zt.base.model.ApiReturnValue<java.lang.String>) PatchDispatcher.getPatch(1461, 1).dispatch(1, new Object[0], this);
				 }

				UserAPI api = new UserAPI();
				return api.AccountBind(userMobile, isReBindMobile);
			}
		}, listener);
	}

	public void getCommonPassenger(final String source,
			final IPostListener<ApiReturnValue<ArrayList<PassengerModel>>> listener)
	{
		if (PatchDispatcher.getPatch(1459, 3) != null) {
			 PatchDispatcher.getPatch(1459, 3).dispatch(3, new Object[]{source, listener}, this);
			 return;
		 }

		execute(new AsyTaskListener<ApiReturnValue<ArrayList<PassengerModel>>>()
		{

			@Override
			public ApiReturnValue<ArrayList<PassengerModel>> doInBackground()
					throws AppException
			{
				if (PatchDispatcher.getPatch(1462, 1) != null) {
					 return (com.zt.base.model.ApiReturnValue<java.util.ArrayList<com.zt.base.model.PassengerModel>>) PatchDispatcher.getPatch(1462, 1).dispatch(1, new Object[0], this);
				 }

				
				UserAPI api = new UserAPI();
				// The caller's source string, such as "flight" from getFlightCommonPassenger, is
				// forwarded unchanged to getCommonPassengerV1.
				return api.getCommonPassengerV1(source);
			}
		}, listener);
	}

	public void getFlightCommonPassenger(
			final IPostListener<ApiReturnValue<ArrayList<PassengerModel>>> listener)
	{
		if (PatchDispatcher.getPatch(1459, 4) != null) {
			 PatchDispatcher.getPatch(1459, 4).dispatch(4, new Object[]{listener}, this);
			 return;
		 }

		// Delegates with source "flight", so after its own patch check the call also passes the
		// index-3 check in getCommonPassenger and then runs that task.
		getCommonPassenger("flight", listener);
	}

	public void saveCommonPassenger(final PassengerModel passengerModel,
			final IPostListener<ApiReturnValue<String>> listener)
	{
		if (PatchDispatcher.getPatch(1459, 5) != null) {
			 PatchDispatcher.getPatch(1459, 5).dispatch(5, new Object[]{passengerModel, listener}, this);
			 return;
		 }

		execute(new AsyTaskListener<ApiReturnValue<String>>()
		{

			@Override
			public ApiReturnValue<String> doInBackground()
					throws AppException
			{
				if (PatchDispatcher.getPatch(1463, 1) != null) {
					 return (com.zt.base.model.ApiReturnValue<java.lang.String>) PatchDispatcher.getPatch(1463, 1).dispatch(1, new Object[0], this);
				 }

				UserAPI api = new UserAPI();
				return api.saveCommonPassengerV1(passengerModel);
			}
		}, listener);
	}

	public void deleteCommonPassenger(final String passengerID,
			final String passportType,
			final IPostListener<ApiReturnValue<String>> listener)
	{
		if (PatchDispatcher.getPatch(1459, 6) != null) {
			 PatchDispatcher.getPatch(1459, 6).dispatch(6, new Object[]{passengerID, passportType,listener}, this);
			 return;
		 }

		execute(new AsyTaskListener<ApiReturnValue<String>>()
		{

			@Override
			public ApiReturnValue<String> doInBackground()
					throws AppException
			{
				if (PatchDispatcher.getPatch(1464, 1) != null) {
					 return (com.zt.base.model.ApiReturnValue<java.lang.String>) PatchDispatcher.getPatch(1464, 1).dispatch(1, new Object[0], this);
				 }

				UserAPI api = new UserAPI();
				// Deletion needs both the passenger ID and the passport type; both are forwarded
				// unchanged.
				return api.deleteCommonPassengerV1(passengerID, passportType);
			}
		}, listener);
	}

	/**
	 * 异步发送登录验证码
	 */
	public void sendLoginCode(final String userMobile, final IPostListener<ApiReturnValue<String>> listener)
	{
		if (PatchDispatcher.getPatch(1459, 7) != null) {
			 PatchDispatcher.getPatch(1459, 7).dispatch(7, new Object[]{userMobile, listener}, this);
			 return;
		 }

		execute(new AsyTaskListener<ApiReturnValue<String>>()
		{

			@Override
			public ApiReturnValue<String> doInBackground() throws AppException
			{
				if (PatchDispatcher.getPatch(1465, 1) != null) {
					 return (com.zt.base.model.ApiReturnValue<java.lang.String>) PatchDispatcher.getPatch(1465, 1).dispatch(1, new Object[0], this);
				 }

				
				UserAPI api = new UserAPI();
				// This overload calls the one-argument UserAPI.sendLoginCode; the overload below
				// adds a type and has its own patch indexes.
				return api.sendLoginCode(userMobile);
			}
		}, listener);
	}

	public void sendLoginCode(final String userMobile, final int type, final IPostListener<ApiReturnValue<String>> listener)
	{
		if (PatchDispatcher.getPatch(1459, 8) != null) {
			 // The int type is boxed as an Integer for the dispatch argument array.
			 PatchDispatcher.getPatch(1459, 8).dispatch(8, new Object[]{userMobile, new Integer(type),listener}, this);
			 return;
		 }

		execute(new AsyTaskListener<ApiReturnValue<String>>()
		{

			@Override
			public ApiReturnValue<String> doInBackground() throws AppException
			{
				if (PatchDispatcher.getPatch(1466, 1) != null) {
					 return (com.zt.base.model.ApiReturnValue<java.lang.String>) PatchDispatcher.getPatch(1466, 1).dispatch(1, new Object[0], this);
				 }

				
				UserAPI api = new UserAPI();
				return api.sendLoginCode(userMobile,type);
			}
		}, listener);
	}
}
