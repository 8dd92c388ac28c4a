/*
 * Carries a server reply's integer code and message and turns known English message keys into
 * Chinese text for display. The raw key set through setMsg is stored unchanged, and each call to
 * getMsg passes it through translateErrorToCn. That method compares the key against a fixed chain
 * of exact, case-sensitive string matches and returns the first mapped text. A key with no match
 * is shown as sent. The class is Serializable and supplies the translation method that
 * HttpApiError requires.
 */
package com.garteno.ypxy.network;

import java.io.Serializable;

public class HttpApiResponse implements Serializable, HttpApiError {
	/**
	 * Fixed stream version, so serialized instances stay readable while the field layout remains
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Code is a boxed Integer, so it reads null when the reply never set it, and unboxing that
	 * null into an int throws NullPointerException.
	 */
	private Integer Code;
	private String Msg;

	public Integer getCode() {
		return Code;
	}
	public void setCode(Integer code) {
		Code = code;
	}
	public String getMsg() {
		// Translation happens on every read, so the stored Msg keeps the raw server key; a null
		// Msg reads as null.
		return translateErrorToCn(Msg);
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
	/**
	 * Maps one message key to its display text: the first branch whose equals check succeeds wins,
	 * and no later branch is tested. Matching is exact, so "loginSuccess", or "LoginSuccess" with
	 * a trailing space, falls through and is returned unchanged.
	 */
	@Override
	public String translateErrorToCn(String errorMsg) {
		// Starting from the input is what lets unknown keys pass through: "Foo" matches no branch
		// and is returned as "Foo".
		String retStr = errorMsg;
		// The early return keeps the equals calls below from running on null, which would throw
		// NullPointerException.
		if (errorMsg == null) {
			return retStr;
		}
		// Branches are plain equals checks run top to bottom, so a lookup costs one comparison per
		// branch until it finds a hit. Adding a key means adding an else-if branch ahead of the
		// final return.
		if (errorMsg.equals("UserNameOrPasswordIsNull")) {
			retStr = "用户名或密码为空";
		} else if (errorMsg.equals("LoginSuccess")) {
			retStr = "登陆成功";
		} else if (errorMsg.equals("RegisterSuccess")) {
			retStr = "注册成功";
		} else if (errorMsg.equals("UserIdIsInvalid")) {
			retStr = "用户ID不合法";
		} else if (errorMsg.equals("SetProfileFailed")) {
			retStr = "设置用户资料失败";
		} else if (errorMsg.equals("PersonIdIsNull")) {
			retStr = "用户ID为空";
		} else if (errorMsg.equals("PersonIdIsInvalid")) {
			retStr = "用户ID不合法";
		} else if (errorMsg.equals("CanNotAddYouSelf")) {
			retStr = "不能将自己加为好友";
		} else if (errorMsg.equals("FriendIdIsInvalid")) {
			retStr = "好友ID不合法";
		} else if (errorMsg.equals("AlreadyExistInFriendList")) {
			retStr = "已经添加为好友";
		} else if (errorMsg.equals("FriendNeedVerify")) {
			retStr = "好友需要身份验证，请等待其通过验证";
		} else if (errorMsg.equals("NotExistInFriendList")) {
			retStr = "不在对方的好友列表中";
		} else if (errorMsg.equals("NotExistFriendRequest")) {
			retStr = "不存在该好友请求";
		} else if (errorMsg.equals("UserIdOrTokenIsNull")) {
			retStr = "用户ID或Token为空";
		} else if (errorMsg.equals("ItemCountInValid")) {
			retStr = "购买数量非法";
		} else if (errorMsg.equals("SelectedItemNotExist")) {
			retStr = "选择的商品不存在";
		} else if (errorMsg.equals("UserCoindsNotEnough")) {
			retStr = "用户金币数不足";
		} else if (errorMsg.equals("UserProfileValueIsNull")) {
			retStr = "用户性别、q生日非法";
		} else if (errorMsg.equals("UserNotExist")) {
			retStr = "用户不存在";
		} else if (errorMsg.equals("UserProfileInitialized")) {
			retStr = "用户资料已初始化";
		} else if (errorMsg.equals("NotAllowThisFileType")) {
			retStr = "上传文件类型不合法";
		} else if (errorMsg.equals("NotAllowBuy")) {
			retStr = "禁止购买此商品";
		} else if (errorMsg.equals("NameOrPwdIsError")) {
			retStr = "用户或密码不正确";
		} else if (errorMsg.equals("UserMailOrPasswordIsNull")) {
			retStr = "用户或密码为空";
		} else if (errorMsg.equals("UserMailIsInValid")) {
			retStr = "邮箱无效";
		} else if (errorMsg.equals("UserNameExist")) {
			retStr = "此用户名已经存在";
		} else if (errorMsg.equals("UserLocked")) {
			retStr = "用户被锁定";
		} else if (errorMsg.equals("PayIdIsInvalid")) {
			retStr = "支付类型错误";
		} else if (errorMsg.equals("MoneyIsInvalid")) {
			retStr = "充值卡金额错误";
		} else if (errorMsg.equals("PayFailed")) {
			retStr = "支付失败";
		} else if (errorMsg.equals("RegisterSuccess")) {
			retStr = "注册成功";
		} else if (errorMsg.equals("SystemError")) {
			retStr = "系统繁忙稍后重试";
		} else if (errorMsg.equals("LogOutTime")) {
			retStr = "登陆超时请重新登陆";
		} else if (errorMsg.equals("ShopIsNotExist")) {
			retStr = "商户不存在";
		} else if (errorMsg.equals("ShopIsAppendFavorited")) {
			retStr = "商户已收藏";
		} else if (errorMsg.equals("AddFavoriteShopSuccess")) {
			retStr = "商户收藏成功";
		} else if (errorMsg.equals("GetFavoriteShopSuccess")) {
			retStr = "获取成功";
		} else if (errorMsg.equals("PleaseWaitMoment")) {
			retStr = "请稍等";
		} else if (errorMsg.equals("UserNoQueue")) {
			retStr = "您还不在队列中请稍等";
		} else if (errorMsg.equals("OldPwdNotFind")) {
			retStr = "原密码不正确";
		} else if (errorMsg.equals("UserIsOnQueue")) {
			retStr = "您已经在排队了";
		} else if (errorMsg.equals("OldQueueNoCancel")) {
			retStr = "您已经在这家商户排队了";
		} else if (errorMsg.equals("SubmitParametersIsWrong")) {
			retStr = "提交参数有误或没有填写";
		}else if (errorMsg.equals("ShopIsAppendFavorited")) {
			retStr = "商户已收藏";
		}else if (errorMsg.equals("ShopDiscountIsNull")) {
			retStr = "该商家暂时没有活动哦";
		}else if (errorMsg.equals("GetNoSearchShops")) {
			retStr = "已经没有更多";
		}
		else if (errorMsg.equals("UserNameExists")) {
		retStr = "用户已存在";
	}else if (errorMsg.equals("TokenIsInvalid")) {
			retStr = "TokenIsInvalid";
		}else if (errorMsg.equals("UserMailOrPasswordIsInvalid")) {
			retStr = "用户邮箱或密码不正确";
		}else if (errorMsg.equals("UserPhoneOrPasswordIsInvalid")) {
			retStr = "用户手机号或密码不正确";
		}else if (errorMsg.equals("TooManyTimes")) {
			retStr = "次数太多";
		}else if (errorMsg.equals("PhoneIsInvalid")) {
			retStr = "号码没有注册";
		}else if (errorMsg.equals("phoneExist")) {
			retStr = "电话号已存在";
		}else if (errorMsg.equals("mailExist")) {
			retStr = "邮箱已存在";
		}else if (errorMsg.equals("nameExist")) {
			retStr = "用户名称已经存在";
		}else if (errorMsg.equals("ValidationCodeIsInvalid")) {
			retStr = "验证码不正确";
		}else if (errorMsg.equals("LogInAccoutOrPasswordIsInvalid")) {
			retStr = "用户名或密码不正确";
		}else if (errorMsg.equals("RegisterInfoNameExist")) {
			retStr = "用户名称已经存在";
		}else if (errorMsg.equals("PhoneOrVilidateCodeIsInvalid")) {
			retStr = "手机号或验证码不正确";
		}else if (errorMsg.equals("RegisterInfoPhoneExist")) {
			retStr = "号码已经被注册";
		}
		// This is either the mapped text or the original key, and it is null only when the input
		// was null.
		return retStr;
	}
	
}
